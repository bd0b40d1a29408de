package com.evtetec.android.core.datamodel;

import java.io.Serializable;

import unnamed.EnumEntryMarker;
import unnamed.Experimental2;

public enum AdFeatureType implements Serializable {
    DAG_TOPPER_7DAYS,
    DAG_TOPPER,
    DAG_TOPPER_3DAYS,
    UP_CALL,
    ETALAGE,
    EXTRA_IMAGES_SNIPPET,
    URGENCY,
    ADVERTISEMENT_BOOSTER,
    @EnumEntryMarker BUMP_UP,
    @EnumEntryMarker BLIKVANGER;

    /**
     * Case-sensitive match on the constant name. Returns null for an unknown or null string
     * instead of throwing.
     */
    @Experimental2
    public static AdFeatureType forString(String str) {
        for (AdFeatureType adFeatureType : values()) {
            if (adFeatureType.name().equals(str)) {
                return adFeatureType;
            }
        }
        return null;
    }
}
