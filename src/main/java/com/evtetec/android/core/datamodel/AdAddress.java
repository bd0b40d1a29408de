package com.evtetec.android.core.datamodel;

import java.io.Serializable;

import unnamed.MaybeNull;

/**
 * City is the only field not marked MaybeNull. Coordinates and zip code may be null.
 */
public class AdAddress implements Serializable {
    public String city;

    @MaybeNull
    public Double latitude;

    @MaybeNull
    public Double longitude;

    @MaybeNull
    public String zipCode;
}
