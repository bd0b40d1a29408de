/*
 * Holds a price in cents for each ad feature, each nullable when no price is known, and picks the
 * price to show for a given feature type.
 */
package nl.brisabex.android.datamodel;

import com.evtetec.android.core.datamodel.AdFeatureType;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class FeatureFees implements Serializable {

    @Nullable
    public Integer dagtopperFeeInCents;
    @Nullable
    public Integer topAdFeeInCents;
    @Nullable
    public Integer bumpUpFeeInCents;
    @Nullable
    public Integer blikvangerFeeInCents;
    @Nullable
    public Integer dagTopper3DaysFeeInCents;
    @Nullable
    public Integer extraImagesSnippetFeeInCents;
    @Nullable
    public Integer urgencyFeeInCents;

    /**
     * getDisplayPriceFor never returns any of these fields.
     */
    @Nullable
    public Integer upcallFeeInCents;
    @Nullable
    public Integer urlFeeInCents;
    @Nullable
    public Integer etalageFeeInCents;
    @Nullable
    public Integer dagTopper7DaysFeeInCents;
    @Nullable
    public Integer advertisementBoosterFeeInCents;

    public FeatureFees() {

    }

    /**
     * Maps each feature type to its fee field and returns null when that fee is unset or the type
     * has no case. DAG_TOPPER_7DAYS reads topAdFeeInCents, not dagTopper7DaysFeeInCents. A null
     * argument makes the switch throw NullPointerException.
     */
    @Nullable
    public Integer getDisplayPriceFor(AdFeatureType adFeatureType) {
        switch (adFeatureType) {
            case DAG_TOPPER_7DAYS:
                return topAdFeeInCents;
            case DAG_TOPPER:
                return dagtopperFeeInCents;
            case DAG_TOPPER_3DAYS:
                return dagTopper3DaysFeeInCents;
            case BLIKVANGER:
                return blikvangerFeeInCents;
            case BUMP_UP:
                return bumpUpFeeInCents;
            case EXTRA_IMAGES_SNIPPET:
                return extraImagesSnippetFeeInCents;
            case URGENCY:
                return urgencyFeeInCents;
            default:
                return null;
        }
    }
}
