/*
 * Two boolean feature flags looked up by string key, both false by default and shared through
 * static fields.
 */
package unnamed;

public final class FeatureFlags3
{
    public static final FeatureFlag<Boolean> adKeyEnabledFlag = FeatureFlag.booleanFlag("gads:ad_key_enabled", false);
    public static final FeatureFlag<Boolean> adshieldInstrumentationFlag = FeatureFlag.booleanFlag("gads:adshield:enable_adshield_instrumentation", false);
}
