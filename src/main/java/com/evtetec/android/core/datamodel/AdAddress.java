package com.evtetec.android.core.datamodel;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

/**
 * City is the only field not marked Nullable. Coordinates and zip code may be null.
 */
public class AdAddress implements Serializable {
    public String city;

    @Nullable
    public Double latitude;

    @Nullable
    public Double longitude;

    @Nullable
    public String zipCode;
}
