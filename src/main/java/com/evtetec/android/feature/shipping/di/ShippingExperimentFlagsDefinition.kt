/*
 * Assembles ShippingExperimentFlags from six collaborators taken from the Koin scope: remote
 * source, tenant info, preferences, seller settings, feature toggles and analytics helper.
 */
package com.evtetec.android.feature.shipping.di

import com.evtetec.android.feature.shipping.config.ShippingExperimentFlags
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.ShippingFeatureToggles
import unnamed.ShippingAnalyticsHelper
import unnamed.ShippingPreferences
import unnamed.SellerSettingsProvider
import unnamed.ShippingRemoteSource
import unnamed.TenantInfoProvider

internal object ShippingExperimentFlagsDefinition : (Scope, ParametersHolder) -> ShippingExperimentFlags {
    /**
     * Each of the six types must be bound in some loaded module when the flags are first
     * requested, or scope.get throws. As a single, the instance is built once and then shared,
     * including with every ShippingServiceSelectorViewModel.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): ShippingExperimentFlags =
        ShippingExperimentFlags(
            shippingRemoteSource = scope.get<ShippingRemoteSource>(),
            tenantInfoProvider = scope.get<TenantInfoProvider>(),
            preferences = scope.get<ShippingPreferences>(),
            sellerSettingsProvider = scope.get<SellerSettingsProvider>(),
            featureToggles = scope.get<ShippingFeatureToggles>(),
            analyticsHelper = scope.get<ShippingAnalyticsHelper>(),
        )
}
