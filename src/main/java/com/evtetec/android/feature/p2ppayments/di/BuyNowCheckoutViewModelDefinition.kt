/*
 * Koin definition for BuyNowCheckoutViewModel; every constructor argument, including the
 * terms-and-conditions and analytics helpers, comes from get() at resolution time.
 */
package com.evtetec.android.feature.p2ppayments.di

import com.evtetec.android.feature.p2ppayments.buynow.checkout.BuyNowCheckoutViewModel
import org.koin.core.definition.Definition

internal val BuyNowCheckoutViewModelDefinition: Definition<BuyNowCheckoutViewModel> =
    {
        BuyNowCheckoutViewModel(
            api = get(),
            priceUtils = get(),
            stringProvider = get(),
            crashAnalytics = get(),
            termsAndConditionsHelper = get(),
            analyticsHelper = get(),
        )
    }
