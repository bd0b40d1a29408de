/*
 * Declares one string feature flag that holds an experiment identifier.
 */
package unnamed;

public final class PanExperiments {
    public static final FeatureFlag<String> PAN_EXPERIMENT_ID = FeatureFlag.ofString("gads:pan:experiment_id", "");
}
