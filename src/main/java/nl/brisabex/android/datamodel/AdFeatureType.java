/*
 * Lists the paid ad features, each tied to an Android string resource for its display name, and
 * maps a raw name string back to a constant.
 */
package nl.brisabex.android.datamodel;

import java.io.Serializable;

import nl.brisabex.android.R;

public enum AdFeatureType implements Serializable {
    DAG_TOPPER_7DAYS(R.string.dagTopper7Days),
    DAG_TOPPER(R.string.dagTopper),
    DAG_TOPPER_3DAYS(R.string.dagTopperThreeDays),
    BUMP_UP(R.string.bumpUp),
    BLIKVANGER(R.string.blikvanger),
    EXTRA_IMAGES_SNIPPET(R.string.featureExtraImagesTitle),
    URGENCY(R.string.urgentAd);

    public final static AdFeatureType TYPE_NOT_FOUND = null;

    private int prettyProductStringResource;

    AdFeatureType(int prettyProductStringResource) {
        this.prettyProductStringResource = prettyProductStringResource;
    }

    /**
     * Matches constant names exactly and case-sensitively, so "BUMP_UP" gives BUMP_UP, while
     * "bump_up" or null gives TYPE_NOT_FOUND, which is null.
     */
    public static AdFeatureType forString(String value) {
        for (AdFeatureType t : values()) {
            if(t.name().equals(value)) {
                return t;
            }
        }
        return TYPE_NOT_FOUND;
    }

    public int getPrettyProductStringResource() {
        return prettyProductStringResource;
    }
}
