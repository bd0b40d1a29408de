/*
 * Holds the feature state of an ad: which features are for sale and which are active, their
 * current and original fees, optional properties and user profiles. hasSingleDiscount combines
 * these: when only one feature is for sale, it compares that feature's current display price with
 * its original one.
 */
package nl.brisabex.android.datamodel;

import com.evtetec.android.core.datamodel.AdFeatureType;
import nl.brisabex.android.datamodel.FeatureFees;
import nl.brisabex.android.datamodel.FeatureFlags;
import com.evtetec.android.core.datamodel.FeatureProperties;

import java.io.Serializable;
import java.util.List;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

public class Features implements Serializable {

    @Nullable
    private FeatureProperties featureProperties;

    public FeatureFlags featuresForSale;
    public FeatureFees featureFees;
    public FeatureFees originalFeatureFees;
    public FeatureFlags activeFeatures;
    public List<String> userProfiles;

    @Keep
    public int countFeaturesForSale() {
        // A null flag set counts as zero features for sale.
        return featuresForSale == null ? 0 : featuresForSale.countEnabledFlags();
    }

    @Nullable
    public FeatureProperties getFeatureProperties() {
        return featureProperties;
    }

    @Keep
    public AdFeatureType getFirstAvailableFeatureType() {
        // Unlike countFeaturesForSale, this has no null check, so featuresForSale must be set.
        return featuresForSale.getFirstAvailableFeatureType();
    }

    public String getUserProfile() {
        // Returns the first profile; a null or empty list gives null.
        if (userProfiles != null && userProfiles.size() > 0) {
            return userProfiles.get(0);
        } else {
            return null;
        }
    }

    @Keep
    public boolean hasSingleDiscount() {
        // Needs exactly one enabled flag and both fee sets. For example, a current price of 199
        // cents against an original of 299 gives true. Equal prices, or a missing price on either
        // side, give false.
        if (featuresForSale != null && featuresForSale.isOnlyOneEnabled() && featureFees != null
                && originalFeatureFees != null) {
            AdFeatureType featureType = featuresForSale.getFirstAvailableFeatureType();
            Integer unitPriceInCents = featureFees.getDisplayPriceFor(featureType);
            Integer originalUnitPriceInCents = originalFeatureFees.getDisplayPriceFor(featureType);
            if (unitPriceInCents != null && originalUnitPriceInCents != null) {
                return unitPriceInCents < originalUnitPriceInCents;
            }
        }
        return false;
    }

    public void setFeatureProperties(@Nullable FeatureProperties featureProperties) {
        this.featureProperties = featureProperties;
    }
}
