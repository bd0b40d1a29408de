/*
 * Records which ad features are switched on and derives summaries from them: how many are enabled,
 * whether exactly one is, and which one to offer first. DisplayPosition ties fixed list positions
 * to feature types.
 */
package nl.brisabex.android.datamodel;

import com.evtetec.android.core.datamodel.AdFeatureType;

import java.io.Serializable;

public class FeatureFlags implements Serializable {

    public boolean dagTopper;
    public boolean dagTopper3Days;
    public boolean topAd;
    public boolean bumpUp;
    public boolean blikvanger;
    public boolean extraImagesSnippet;
    public boolean urgency;
    public boolean upCall;
    public boolean etalage;
    public boolean dagTopper7Days;
    public boolean advertisementBooster;

    /**
     * How many of the features are switched on.
     */
    public int countEnabledFlags() {
        int count = 0;
        // Counts eight flags and leaves out etalage, dagTopper7Days and advertisementBooster, so
        // with only those set the result is 0.
        for (boolean flag : new boolean[]{dagTopper, dagTopper3Days, topAd, bumpUp, blikvanger, extraImagesSnippet, urgency, upCall}) {
            if (flag) {
                count++;
            }
        }
        return count;
    }

    /**
     * Positions run from 0 to 6 without gaps; forPosition scans all constants and returns null for
     * any other number, such as 7 or -1.
     */
    public enum DisplayPosition {
        DAG_TOPPER_POSITION(0, AdFeatureType.DAG_TOPPER),
        DAG_TOPPER_THREE_DAYS_POSITION(1, AdFeatureType.DAG_TOPPER_3DAYS),
        DAG_TOPPER_SEVEN_DAYS_POSITION(2, AdFeatureType.DAG_TOPPER_7DAYS),
        BUMP_UP_POSITION(3, AdFeatureType.BUMP_UP),
        BLIKVANGER_POSITION(4, AdFeatureType.BLIKVANGER),
        URGENCY_POSITION(5, AdFeatureType.URGENCY),
        EXTRA_IMAGES_SNIPPET_POSITION(6, AdFeatureType.EXTRA_IMAGES_SNIPPET);

        private AdFeatureType adFeatureType;
        private final int position;

        DisplayPosition(int position, AdFeatureType adFeatureType) {
            this.position = position;
            this.adFeatureType = adFeatureType;
        }

        public int getPosition() {
            return position;
        }

        public AdFeatureType getAdFeatureType() {
            return adFeatureType;
        }

        public static DisplayPosition forPosition(int position) {
            for (DisplayPosition p : values()) {
                if (p.getPosition() == position) {
                    return p;
                }
            }
            return null;
        }
    }

    /**
     * Checks flags in a fixed priority order: dagTopper, then topAd, bumpUp, blikvanger,
     * dagTopper3Days, urgency and extraImagesSnippet. It returns null when none is set. With topAd
     * and bumpUp both set it returns DAG_TOPPER_7DAYS.
     */
    public AdFeatureType getFirstAvailableFeatureType() {
        if (dagTopper) {
            return AdFeatureType.DAG_TOPPER;
        } else if (topAd) {
            return AdFeatureType.DAG_TOPPER_7DAYS;
        } else if (bumpUp) {
            return AdFeatureType.BUMP_UP;
        } else if (blikvanger) {
            return AdFeatureType.BLIKVANGER;
        } else if (dagTopper3Days) {
            return AdFeatureType.DAG_TOPPER_3DAYS;
        } else if (urgency) {
            return AdFeatureType.URGENCY;
        } else if (extraImagesSnippet) {
            return AdFeatureType.EXTRA_IMAGES_SNIPPET;
        }

        return null;
    }

    /**
     * Counts seven flags and leaves out upCall, etalage, dagTopper7Days and advertisementBooster,
     * so its total can differ from countEnabledFlags: with only upCall set, countEnabledFlags
     * gives 1 but this returns false.
     */
    public boolean isOnlyOneEnabled() {
        int nrOfEnabledFeatures = 0;
        nrOfEnabledFeatures += dagTopper? 1 : 0;
        nrOfEnabledFeatures += topAd? 1 : 0;
        nrOfEnabledFeatures += bumpUp? 1 : 0;
        nrOfEnabledFeatures += blikvanger? 1 : 0;
        nrOfEnabledFeatures += dagTopper3Days? 1 : 0;
        nrOfEnabledFeatures += extraImagesSnippet? 1 : 0;
        nrOfEnabledFeatures += urgency? 1 : 0;

        return nrOfEnabledFeatures == 1;
    }
}
