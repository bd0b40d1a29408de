/*
 * Module configuration built on the base config; its two flags read the tenant's isMp value on
 * each access.
 */
package com.evtetec.android.feature.p2ppayments.config

import com.evtetec.android.core.config.BaseModuleConfig
import com.evtetec.android.core.config.RemoteFlagsProvider
import com.evtetec.android.core.config.RemoteValuesProvider
import com.evtetec.android.core.config.TenantInfoProvider

internal class ModuleConfig(
    remoteFlagsProvider: RemoteFlagsProvider,
    tenantInfoProvider: TenantInfoProvider,
    remoteValuesProvider: RemoteValuesProvider,
) : BaseModuleConfig(
    remoteFlagsProvider,
    tenantInfoProvider,
    remoteValuesProvider,
) {
    /**
     * Buyer protection and SEPA info are on or off together, since both getters return the same
     * value.
     */
    val isBuyerProtectionEnabled: Boolean
        get() = tenantInfoProvider.isMp

    val isSEPAInfoEnabled: Boolean
        get() = tenantInfoProvider.isMp
}
