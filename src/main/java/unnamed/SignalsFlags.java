/*
 * Defines a boolean feature flag for signals collection on the service, enabled by default.
 */
package unnamed;

public final class SignalsFlags {
    public static final FeatureFlag<Boolean> signalsCollectionEnabledFlag = FeatureFlag.forBoolean("gads:signals_collection_on_service:enabled", true);
}
