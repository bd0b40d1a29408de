/*
 * Builds LargeItemsCheckoutViewModel from fourteen scope lookups, the same arguments as the
 * CheckoutViewModel definition minus paymentMethodsRepo and priceFormatter, which this view model
 * does not receive.
 */
package com.evtetec.android.feature.p2ppayments.di

import com.evtetec.android.feature.p2ppayments.checkout.largeitems.LargeItemsCheckoutViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import unnamed.Qualifiers

/**
 * As in the main checkout definition, the navigator is requested with the "checkout" qualifier
 * name rather than by type alone.
 */
internal val LargeItemsCheckoutViewModelDefinition: Scope.(ParametersHolder) -> LargeItemsCheckoutViewModel = {
    LargeItemsCheckoutViewModel(
        repo = get(),
        listingRepo = get(),
        userSession = get(),
        proposalRepo = get(),
        checkoutUseCases = get(),
        shippingOptionsRepo = get(),
        addressCtaMapper = get(),
        checkoutViewNavigator = get(Qualifiers.qualifier("checkout")),
        trackingEventSender = get(),
        validationStep = get(),
        checkoutTracker = get(),
        issuerPaymentRequestMapper = get(),
        p2pPaymentFeatures = get(),
        brengerPriceApi = get(),
    )
}
