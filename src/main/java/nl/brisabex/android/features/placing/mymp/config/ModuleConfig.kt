/*
 * Exposes two My MP feature switches on top of the shared module config: one read from tenant info
 * and one from remote A/B test membership. Both are getters without backing fields, so every read
 * queries the providers again instead of caching a value.
 */
package nl.brisabex.android.features.placing.mymp.config

import com.evtetec.android.core.config.RemoteValuesProvider as bvb
import com.evtetec.android.core.config.RemoteFlagsProvider as lub
import com.evtetec.android.core.config.BaseModuleConfig as mr0
import com.evtetec.android.core.config.ExperimentKey as ua4
import com.evtetec.android.core.config.TenantInfoProvider as vhe

class ModuleConfig(
    remoteFlagsProvider: lub,
    tenantInfoProvider: vhe,
    remoteValuesProvider: bvb,
) : mr0(
    remoteFlagsProvider,
    tenantInfoProvider,
    remoteValuesProvider,
) {
    /**
     * Onboarding pages follow the tenant's isMp flag, not a remote flag.
     */
    val isOnboardingPagesAvailable
        get() = tenantInfoProvider.isMp

    val isRatingSelectionEnabled: Boolean
        get() = remoteFlagsProvider.isInAbTest(Experiments.RATING_SELECTION)

    /**
     * Private, so only this class queries these experiments; each entry's label is what it exposes
     * as an experiment key.
     */
    private enum class Experiments(override val label: String) : ua4 {
        RATING_SELECTION("BNL19632")
    }
}
