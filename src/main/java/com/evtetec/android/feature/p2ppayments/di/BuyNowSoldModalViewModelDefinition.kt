/*
 * Koin definition for the sold modal's view model; its seven dependencies, including settings and
 * a carrier name mapper, are each fetched through get().
 */
package com.evtetec.android.feature.p2ppayments.di

import com.evtetec.android.feature.p2ppayments.buynow.sold.BuyNowSoldModalViewModel
import org.koin.core.definition.Definition

/**
 * SoldModalSettings, defined below, is one of the dependencies resolved here.
 */
internal val BuyNowSoldModalViewModelDefinition: Definition<BuyNowSoldModalViewModel> =
    {
        BuyNowSoldModalViewModel(
            api = get(),
            buyNowSettings = get(),
            tracker = get(),
            stringProvider = get(),
            priceUtils = get(),
            dateFormatter = get(),
            carrierNameMapper = get(),
        )
    }
