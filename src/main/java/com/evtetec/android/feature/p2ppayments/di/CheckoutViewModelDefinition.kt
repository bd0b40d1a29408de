/*
 * Builds the main CheckoutViewModel by filling all sixteen constructor arguments with scope
 * lookups, each resolved by the parameter's declared type except the navigator.
 */
package com.evtetec.android.feature.p2ppayments.di

import com.evtetec.android.feature.p2ppayments.checkout.CheckoutViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import unnamed.Qualifiers

/**
 * The navigator is looked up under the qualifier made from "checkout", so a binding registered by
 * type alone does not satisfy this lookup.
 */
internal val CheckoutViewModelDefinition: Scope.(ParametersHolder) -> CheckoutViewModel = {
    CheckoutViewModel(
        repo = get(),
        listingRepo = get(),
        userSession = get(),
        paymentMethodsRepo = get(),
        proposalRepo = get(),
        checkoutUseCases = get(),
        shippingOptionsRepo = get(),
        addressCtaMapper = get(),
        priceFormatter = get(),
        checkoutViewNavigator = get(Qualifiers.qualifier("checkout")),
        trackingEventSender = get(),
        validationStep = get(),
        checkoutTracker = get(),
        issuerPaymentRequestMapper = get(),
        p2pPaymentFeatures = get(),
        brengerPriceApi = get(),
    )
}
