/*
 * Koin definition that assembles P2pPaymentFeatures from six configuration sources resolved from
 * the scope: feature config, tenant info, payment config, two flag sources and experiments.
 */
package com.evtetec.android.feature.p2ppayments.di

import com.evtetec.android.feature.p2ppayments.config.P2pPaymentFeatures
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.Experiments
import unnamed.FeatureConfig
import unnamed.FeatureFlags
import unnamed.PaymentConfig
import unnamed.RemoteFlags
import unnamed.TenantInfoProvider

internal object P2pPaymentFeaturesDefinition : Function2<Scope, ParametersHolder, P2pPaymentFeatures> {

    /**
     * Each source is looked up when this runs, so a missing binding for any one of them makes
     * creation fail rather than yield partial feature settings.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): P2pPaymentFeatures {
        return P2pPaymentFeatures(
            scope.get<FeatureConfig>(),
            scope.get<TenantInfoProvider>(),
            scope.get<PaymentConfig>(),
            scope.get<FeatureFlags>(),
            scope.get<RemoteFlags>(),
            scope.get<Experiments>()
        )
    }
}
