/*
 * A serializable holder for a place: an optional description, a latitude/longitude pair and an
 * integer distance.
 */
package com.evtetec.android.core.utils.geocoding;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

public class GeoLocation implements Serializable {
    public static class Coordinates implements Serializable {
        public Double lat;
        public Double lng;
    }

    @Nullable public String description;
    public Coordinates location;
    public int distance;
}
