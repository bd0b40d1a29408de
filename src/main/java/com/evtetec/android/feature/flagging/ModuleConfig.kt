/*
 * Adds a check for one module-specific feature switch on top of BaseModuleConfig. It asks the
 * remote flags provider whether DSA user reporting is enabled.
 */
package com.evtetec.android.feature.flagging

class ModuleConfig(
    remoteFlagsProvider: RemoteFlagsProvider,
    tenantInfoProvider: TenantInfoProvider,
    remoteValuesProvider: RemoteValuesProvider,
) : BaseModuleConfig(remoteFlagsProvider, tenantInfoProvider, remoteValuesProvider) {

    fun isDSAReportingEnabled() = remoteFlagsProvider.isFeatureSwitchEnabled(FeatureSwitches.TNS_DSA_USER_REPORTING_SWITCH)

    /**
     * Each entry's label is the key passed to the remote flags provider.
     */
    private enum class FeatureSwitches(override val label: String) : FeatureSwitch {
        TNS_DSA_USER_REPORTING_SWITCH("BNL24347")
    }
}
