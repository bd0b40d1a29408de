/*
 * Hands back the Feature array given at construction, unchanged and without copying, as the
 * provider's optional features.
 */
package unnamed;

import com.google.android.gms.common.Feature;

public final class OptionalFeaturesHolder implements OptionalFeaturesProvider {
    public final Feature[] features;

    /**
     * There is no null check: a null array is stored and later returned as is.
     */
    public OptionalFeaturesHolder(Feature[] featureArr) {
        this.features = featureArr;
    }

    @Override // unnamed.OptionalFeaturesProvider
    public final Feature[] getOptionalFeatures() {
        Feature[] features = this.features;
        Feature[] emptyFeatures = FeatureConstants.EMPTY_FEATURES;
        return features;
    }
}
