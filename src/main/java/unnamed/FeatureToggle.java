/*
 * Feature toggle contract: per-group enablement, default state, mask.
 */
package unnamed;

public interface FeatureToggle extends ToggleBase {

    @Override
    boolean enabledIn(int groupNumber);

    @Override
    boolean enabledByDefault();

    @Override
    int getMask();
}
