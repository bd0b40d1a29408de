/*
 * Builds BuyNowSummaryMapper from a string provider and a price formatter resolved through Koin.
 */
package com.evtetec.android.feature.p2ppayments.di

import org.koin.core.definition.Definition
import unnamed.BuyNowSummaryMapper

internal val BuyNowSummaryMapperDefinition: Definition<BuyNowSummaryMapper> =
    {
        BuyNowSummaryMapper(
            stringProvider = get(),
            priceFormatter = get(),
        )
    }
