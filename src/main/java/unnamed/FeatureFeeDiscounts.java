/*
 * Reports whether a fee dialog config offers a discount by comparing its fees with the original
 * fees.
 */
package unnamed;

import com.evtetec.android.core.datamodel.FeatureFees;

import nl.brisabex.android.fragment.dialog.FeatureFeeDialogConfig;

public final class FeatureFeeDiscounts {
    /**
     * Returns false when either fee set is null; otherwise the comparison is delegated to
     * FeatureFees.
     */
    public static final boolean hasDiscount(FeatureFeeDialogConfig featureFeeDialogConfig) {
        FeatureFees featureFees = featureFeeDialogConfig.featureFees;
        if (featureFees == null) {
            return false;
        }
        FeatureFees originalFeatureFees = featureFeeDialogConfig.originalFeatureFees;
        if (originalFeatureFees == null) {
            return false;
        }
        return featureFees.hasAtLeastOneFeatureWithDiscount(originalFeatureFees);
    }
}
