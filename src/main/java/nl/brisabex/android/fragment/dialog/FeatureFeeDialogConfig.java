/*
 * Holds the settings for a feature-fee dialog as one Serializable object: which paid ad features
 * may be offered, the current and original fee tables, the features selected up front, and an
 * upcall code derived from the ad urn. AvailableFeatures keeps one boolean per
 * FeatureFlags.DisplayPosition in an array indexed by each position's getPosition value, and every
 * accessor reads back the slot its constructor argument was written to. The upcall permission is
 * set separately through withUpcallAllowed, which changes and returns the same instance so it can
 * be chained after create.
 */
package nl.brisabex.android.fragment.dialog;

import com.evtetec.android.core.datamodel.AdFeatureType;
import nl.brisabex.android.datamodel.FeatureFees;
import nl.brisabex.android.datamodel.FeatureFlags;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FeatureFeeDialogConfig implements Serializable {
    public static class AvailableFeatures implements Serializable {
        /**
         * Sized to the number of DisplayPosition values; each position's getPosition must be a
         * distinct index below that count, or writes would collide or go out of bounds, and
         * positions with no constructor argument stay false.
         */
        private final boolean[] featureAvailablities;
        /**
         * Defaults to false until withUpcallAllowed sets it, and sits outside the array, so it
         * never affects the counts below.
         */
        private boolean upcallAllowed;

        public AvailableFeatures(boolean dagTopperAvailable, boolean threeDaysDagTopperAvailable, boolean sevenDaysDagTopperAvailable, boolean upCall, boolean etalage, boolean urgentAd, boolean extraImagesSnippet) {
            this.featureAvailablities = new boolean[FeatureFlags.DisplayPosition.values().length];
            this.featureAvailablities[FeatureFlags.DisplayPosition.DAG_TOPPER_POSITION.getPosition()] = dagTopperAvailable;
            this.featureAvailablities[FeatureFlags.DisplayPosition.DAG_TOPPER_THREE_DAYS_POSITION.getPosition()] = threeDaysDagTopperAvailable;
            this.featureAvailablities[FeatureFlags.DisplayPosition.DAG_TOPPER_SEVEN_DAYS_POSITION.getPosition()] = sevenDaysDagTopperAvailable;
            this.featureAvailablities[FeatureFlags.DisplayPosition.BUMP_UP_POSITION.getPosition()] = upCall;
            this.featureAvailablities[FeatureFlags.DisplayPosition.BLIKVANGER_POSITION.getPosition()] = etalage;
            this.featureAvailablities[FeatureFlags.DisplayPosition.URGENCY_POSITION.getPosition()] = urgentAd;
            this.featureAvailablities[FeatureFlags.DisplayPosition.EXTRA_IMAGES_SNIPPET_POSITION.getPosition()] = extraImagesSnippet;
        }

        /**
         * Maps FeatureFlags fields to the constructor arguments in order; the seven-days
         * dag-topper slot is filled from flags.topAd.
         */
        public static AvailableFeatures create(@NotNull FeatureFlags flags) {
            return new AvailableFeatures(flags.dagTopper, flags.dagTopper3Days, flags.topAd, flags.bumpUp, flags.blikvanger, flags.urgency, flags.extraImagesSnippet);
        }

        public boolean showDagTopper() {
            return this.featureAvailablities[FeatureFlags.DisplayPosition.DAG_TOPPER_POSITION.getPosition()];
        }

        public boolean showThreeDaysDagTopper() {
            return this.featureAvailablities[FeatureFlags.DisplayPosition.DAG_TOPPER_THREE_DAYS_POSITION.getPosition()];
        }

        public boolean showSevenDaysDagTopper() {
            return this.featureAvailablities[FeatureFlags.DisplayPosition.DAG_TOPPER_SEVEN_DAYS_POSITION.getPosition()];
        }

        public boolean showBumpUp() {
            return this.featureAvailablities[FeatureFlags.DisplayPosition.BUMP_UP_POSITION.getPosition()];
        }

        public boolean showBlikvanger() {
            return this.featureAvailablities[FeatureFlags.DisplayPosition.BLIKVANGER_POSITION.getPosition()];
        }

        public boolean showUrgentAd() {
            return this.featureAvailablities[FeatureFlags.DisplayPosition.URGENCY_POSITION.getPosition()];
        }

        public boolean showExtraImagesSnippet() {
            return this.featureAvailablities[FeatureFlags.DisplayPosition.EXTRA_IMAGES_SNIPPET_POSITION.getPosition()];
        }

        /**
         * Counts the true slots across the whole array: with only bump-up and urgency set the
         * count is 2 and the result false, with none set it is 0 and false.
         */
        public boolean hasOnlyOneFeatureAvailable() {
            int count = 0;
            for (boolean enabled : this.featureAvailablities) {
                if (enabled) {
                    count++;
                }
            }
            if (count == 1) {
                return true;
            }
            return false;
        }

        public boolean upcallAllowed() {
            return this.upcallAllowed;
        }

        public AvailableFeatures withUpcallAllowed(boolean upcallAllowed) {
            this.upcallAllowed = upcallAllowed;
            return this;
        }

        // Returns the feature type of the first available position, or null when none is available
        public AdFeatureType getOnlyAvailableFeatureType() {
            // Scans in index order, so when several are available the lowest-index one wins; the
            // DisplayPosition's feature type is turned into an AdFeatureType by name, so both
            // enums need matching constant names.
            for (int i = 0; i < this.featureAvailablities.length; i++) {
                if (this.featureAvailablities[i]) {
                    return AdFeatureType.forString(FeatureFlags.DisplayPosition.forPosition(i).getAdFeatureType().name());
                }
            }
            return null;
        }
    }

    public final FeatureFees featureFees;
    public final FeatureFees originalFeatureFees;
    private final AvailableFeatures availableFeatures;
    private final String upcallCode;
    private final ArrayList<AdFeatureType> selection;

    /**
     * Convenience form without preselected features, which gives an empty initial selection.
     */
    public FeatureFeeDialogConfig(AvailableFeatures availableFeatures, String adUrn, FeatureFees featureFees, FeatureFees originalFeaturePrices) {
        this(availableFeatures, null, adUrn, featureFees, originalFeaturePrices);
    }

    public FeatureFeeDialogConfig(AvailableFeatures availableFeatures, List<AdFeatureType> preSelections, String adUrn, FeatureFees featureFees, FeatureFees originalFeaturePrices) {
        this.availableFeatures = availableFeatures;
        // The preselection is copied into a new ArrayList, so later changes to the caller's list
        // don't alter this config; null becomes an empty list.
        if (preSelections == null) {
            this.selection = new ArrayList();
        } else {
            this.selection = new ArrayList(preSelections);
        }
        this.upcallCode = upcallCodeFromAdUrn(adUrn);
        this.featureFees = featureFees;
        this.originalFeatureFees = originalFeaturePrices;
    }

    // Strips a leading non-digit prefix from the ad urn
    private String upcallCodeFromAdUrn(String adUrn) {
        // For example, null stays null, "1234" is returned unchanged, "a1234" becomes "1234", and
        // an empty or single-character urn is returned as is; only one leading character is
        // removed, so "ab12" gives "b12".
        if (adUrn == null) {
            return null;
        }
        if (!adUrn.isEmpty() && Character.isDigit(adUrn.charAt(0))) {
            return adUrn;
        }
        if (adUrn.length() > 1) {
            return adUrn.substring(1);
        }
        return adUrn;
    }

    public AvailableFeatures getAvailableFeatures() {
        return this.availableFeatures;
    }

    /**
     * Returns the live list, so a caller that edits it changes this config's selection.
     */
    public ArrayList<AdFeatureType> getInitialSelection() {
        return this.selection;
    }

    public String getUpcallCode() {
        return this.upcallCode;
    }
}
