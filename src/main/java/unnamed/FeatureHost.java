/*
 * Declares the host that features work through: it looks up and registers features by name,
 * attaches and removes per-feature event and context-update receivers, reads and updates each
 * feature's context map, and creates named executors. Only the contract is declared, so behaviour
 * comes from the implementing class.
 */
package unnamed;

import com.datadog.android.api.InternalLogger;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public interface FeatureHost extends SdkCore {
    @NotNull
    InternalLogger getInternalLogger();

    /**
     * May return null, for example for a feature name that was never registered.
     */
    @CanBeNull
    public FeatureScope getFeature(@NotNull String featureName);

    public void registerFeature(@NotNull Feature feature);

    public void setEventReceiver(@NotNull String featureName, @NotNull FeatureEventReceiver receiver);

    public void removeEventReceiver(@NotNull String featureName);

    public void setContextUpdateReceiver(@NotNull String featureName, @NotNull FeatureContextUpdateReceiver receiver);

    /**
     * Takes the receiver as well as the feature name, unlike removeEventReceiver, so the caller
     * names which context-update receiver to drop.
     */
    public void removeContextUpdateReceiver(@NotNull String featureName, @NotNull FeatureContextUpdateReceiver receiver);

    @NotNull
    public Map<String, Object> getFeatureContext(@NotNull String featureName);

    /**
     * The update is a function that is given the feature's context map and returns Unit.
     */
    public void updateFeatureContext(@NotNull String featureName, @NotNull Function1<? super Map<String, Object>, Unit> update);

    @NotNull
    public ScheduledExecutorService createScheduledExecutorService(@NotNull String serviceName);

    @NotNull
    public ExecutorService createSingleThreadExecutorService(@NotNull String serviceName);
}
