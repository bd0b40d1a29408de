/*
 * Decides whether the About screen shows its animation, using the tenant info held by the shared
 * feature-config base class. The other providers are only passed up to that base.
 */
package unnamed;

@InferredStability(parameters = 1)
public final class AboutScreenAnimationProvider extends BaseFeatureConfig {
    public static final int $stable = 0;

    public AboutScreenAnimationProvider(@NeverNull RemoteFlagsProvider remoteFlagsProvider, @NeverNull TenantInfoProvider tenantInfoProvider, @NeverNull RemoteValuesProvider remoteValuesProvider, @NeverNull ExperimentValuesProvider experimentValuesProvider, @NeverNull LuckyNumberProvider luckyNumberProvider, @NeverNull CurrentUserIdProvider currentUserIdProvider) {
        super(remoteFlagsProvider, tenantInfoProvider, remoteValuesProvider, experimentValuesProvider, luckyNumberProvider, currentUserIdProvider);
        // Each check throws if its argument is null, and the message names the parameter.
        KotlinIntrinsics.checkNotNullParameter(remoteFlagsProvider, "remoteFlagsProvider");
        KotlinIntrinsics.checkNotNullParameter(tenantInfoProvider, "tenantInfoProvider");
        KotlinIntrinsics.checkNotNullParameter(remoteValuesProvider, "remoteValuesProvider");
        KotlinIntrinsics.checkNotNullParameter(experimentValuesProvider, "experimentValuesProvider");
        KotlinIntrinsics.checkNotNullParameter(luckyNumberProvider, "luckyNumberProvider");
        KotlinIntrinsics.checkNotNullParameter(currentUserIdProvider, "currentUserIdProvider");
    }

    /**
     * True exactly when the tenant info provider's isMp() is true; no remote flag, experiment
     * value or user id is consulted.
     */
    public final boolean getShouldShowAnimationInAboutScreen() {
        return getTenantInfoProvider().isMp();
    }
}
