/*
 * Builds BuyNowPriceDisplayMapper with its single price formatter dependency taken from Koin.
 */
package com.evtetec.android.feature.p2ppayments.di

import org.koin.core.definition.Definition
import unnamed.BuyNowPriceDisplayMapper

internal val BuyNowPriceDisplayMapperDefinition: Definition<BuyNowPriceDisplayMapper> =
    {
        BuyNowPriceDisplayMapper(
            priceFormatter = get(),
        )
    }
