/*
 * Holds a list of weather entries, each exposing only a main string.
 */
package com.evtetec.android.core.datamodel;

import java.util.List;

public class WeatherResult {
    public List<Weather> weather;

    public static class Weather {
        public String main;
    }
}
