/*
 * Derives shipping feature toggles from the remote flags and tenant info providers held by the
 * base config.
 */
package com.evtetec.android.feature.shipping.config

import com.evtetec.android.core.config.BaseModuleConfig
import com.evtetec.android.core.config.RemoteFlagsProvider
import com.evtetec.android.core.config.RemoteValuesProvider
import com.evtetec.android.core.config.TenantInfoProvider

class ModuleConfig(remoteFlagsProvider: RemoteFlagsProvider, tenantInfoProvider: TenantInfoProvider, remoteValuesProvider: RemoteValuesProvider) :
    BaseModuleConfig(remoteFlagsProvider, tenantInfoProvider, remoteValuesProvider) {

    /**
     * True only when the tenant isMp and the shipping price experiment is active. If either fails,
     * it returns false.
     */
    fun isShippingPriceExplanationEnabled(): Boolean = tenantInfoProvider.isMp && remoteFlagsProvider.isInAbTest(Experiments.INTERACTIONS_SHIPPING_PRICE)

    /**
     * Hard-wired off, with no remote value consulted.
     */
    fun isShippingDHLPromoBannerEnabled(): Boolean = false

    /**
     * Reads a feature switch directly, with no tenant condition.
     */
    fun isShippingServiceWithSellerChoiceEnabled(): Boolean = remoteFlagsProvider.isFeatureSwitchEnabled(FeatureSwitches.SHIPPING_SERVICE_WITH_SELLER_CHOICE)
}
