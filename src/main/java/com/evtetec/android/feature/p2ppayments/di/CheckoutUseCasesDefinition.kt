/*
 * Assembles CheckoutUseCases from four dependencies, each looked up by its explicitly named type
 * in the current scope, so a missing definition for any one of them makes this resolution fail.
 */
package com.evtetec.android.feature.p2ppayments.di

import org.koin.core.scope.Scope
import unnamed.CartRepo
import unnamed.CheckoutBuyerSession
import unnamed.CheckoutUseCases
import org.koin.core.parameter.ParametersHolder
import unnamed.ShippingRepo
import unnamed.StringProvider

internal val CheckoutUseCasesDefinition: Scope.(ParametersHolder) -> CheckoutUseCases = {
    CheckoutUseCases(
        stringProvider = get<StringProvider>(),
        shippingRepo = get<ShippingRepo>(),
        cartRepo = get<CartRepo>(),
        checkoutBuyerSession = get<CheckoutBuyerSession>(),
    )
}
