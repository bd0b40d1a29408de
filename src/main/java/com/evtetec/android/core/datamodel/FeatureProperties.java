package com.evtetec.android.core.datamodel;

import java.io.Serializable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Extra properties the API sends with the features of a listing: the number of views the
 * advertisement booster buys (shown by the ad form's booster option).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FeatureProperties implements Serializable {
    public Integer advertisementBoosterNumberOfViews;
}
