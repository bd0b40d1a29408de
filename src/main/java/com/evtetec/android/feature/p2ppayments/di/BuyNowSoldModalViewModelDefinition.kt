package com.evtetec.android.feature.p2ppayments.di

import com.evtetec.android.feature.p2ppayments.buynow.sold.BuyNowSoldModalViewModel
import org.koin.core.definition.Definition

/**
 * Needs a SoldModalSettings binding, such as SoldModalSettingsDefinition, in the same Koin graph,
 * or creation throws.
 */
internal val BuyNowSoldModalViewModelDefinition: Definition<BuyNowSoldModalViewModel> =
    {
        BuyNowSoldModalViewModel(
            buyNowRepository = get(),
            soldModalSettings = get(),
            buyNowTracker = get(),
            stringProvider = get(),
            priceFormatter = get(),
            hzDateFormatter = get(),
            buyNowStatusProvider = get(),
        )
    }
