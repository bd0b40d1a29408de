/*
 * Lists the ad feature products and maps a name string back to its constant. The display string
 * resource for each constant comes from a Kotlin helper.
 */
package com.evtetec.android.core.datamodel;

import java.io.Serializable;

import androidx.annotation.Keep;
import nl.brisabex.android.utils.AdFeatureTypeStringsKt;
import org.jetbrains.annotations.Nullable;

public enum AdFeatureType implements Serializable {
    DAG_TOPPER_7DAYS,
    DAG_TOPPER,
    DAG_TOPPER_3DAYS,
    UP_CALL,
    ETALAGE,
    EXTRA_IMAGES_SNIPPET,
    URGENCY,
    ADVERTISEMENT_BOOSTER,
    @Keep BUMP_UP,
    @Keep BLIKVANGER;

    @Nullable
    public static AdFeatureType forString(String name) {
        // Linear scan comparing each exact, case-sensitive constant name; an unknown or null name
        // matches nothing and yields null.
        for (AdFeatureType adFeatureType : values()) {
            if (adFeatureType.name().equals(name)) {
                return adFeatureType;
            }
        }
        return null;
    }

    public int getPrettyProductStringResource() {
        return AdFeatureTypeStringsKt.getPrettyProductStringResource(this);
    }
}
