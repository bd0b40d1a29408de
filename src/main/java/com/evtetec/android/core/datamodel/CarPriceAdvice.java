package com.evtetec.android.core.datamodel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * What a car with a given licence plate is worth, as the licence plate lookup advises it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarPriceAdvice implements Serializable {

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data implements Serializable {
        public Long advisedPrice;
    }

    public Data data;
}
