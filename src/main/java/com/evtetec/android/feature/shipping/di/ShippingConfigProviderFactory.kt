/*
 * A Koin definition that builds ShippingConfigProviderImpl from the scope's
 * ShippingExperimentFlags and the Android context, ignoring parameters.
 */
package com.evtetec.android.feature.shipping.di

import com.evtetec.android.feature.shipping.config.ShippingExperimentFlags
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.ShippingConfigProvider
import unnamed.ShippingConfigProviderImpl

/**
 * androidContext() throws when Koin was started without an Android context registered.
 */
val ShippingConfigProviderFactory: Function2<Scope, ParametersHolder, ShippingConfigProvider> = { scope, _ ->
    ShippingConfigProviderImpl(
        shippingExperimentFlags = scope.get<ShippingExperimentFlags>(),
        context = scope.androidContext(),
    )
}
