/*
 * A Koin definition that ignores its scope and parameters and builds a new
 * ShippingCarrierLogoApplier for ActionCallback on each call.
 */
package com.evtetec.android.feature.shipping.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.ActionCallback
import unnamed.ShippingCarrierLogoApplier

val ActionCallbackFactory: Function2<Scope, ParametersHolder, ActionCallback> = { _, _ ->
    ShippingCarrierLogoApplier()
}
