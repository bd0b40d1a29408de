/*
 * Tells Koin how to build the checkout success screen's view model, resolving its six dependencies
 * from the container each time the lambda runs.
 */
package com.evtetec.android.feature.p2ppayments.di

import com.evtetec.android.feature.p2ppayments.buynow.checkout.success.BuyNowCheckoutSuccessViewModel
import org.koin.core.definition.Definition

/**
 * Arguments are passed by name, so their order here need not match the constructor.
 */
internal val BuyNowCheckoutSuccessViewModelDefinition: Definition<BuyNowCheckoutSuccessViewModel> =
    {
        BuyNowCheckoutSuccessViewModel(
            buyNowRepository = get(),
            crashAnalytics = get(),
            stringProvider = get(),
            priceFormatter = get(),
            dateFormatter = get(),
            buyNowTracker = get(),
        )
    }
