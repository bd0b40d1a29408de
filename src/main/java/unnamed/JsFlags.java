/*
 * Holds two feature flags keyed under gads:js_flags: a boolean defaulting to false, and a long.
 */
package unnamed;

public final class JsFlags {
    public static final FeatureFlag<Boolean> mfEnabledFlag = FeatureFlag.ofBoolean("gads:js_flags:mf", false);
    public static final FeatureFlag<Long> updateIntervalFlag = FeatureFlag.ofLong("gads:js_flags:update_interval", 43200000L);
}
