/*
 * Resolves a string provider and a price formatter from Koin to construct
 * ServiceCostPriceBreakdownMapper.
 */
package com.evtetec.android.feature.p2ppayments.di

import org.koin.core.definition.Definition
import unnamed.ServiceCostPriceBreakdownMapper

internal val ServiceCostPriceBreakdownMapperDefinition: Definition<ServiceCostPriceBreakdownMapper> =
    {
        ServiceCostPriceBreakdownMapper(
            stringProvider = get(),
            priceFormatter = get(),
        )
    }
