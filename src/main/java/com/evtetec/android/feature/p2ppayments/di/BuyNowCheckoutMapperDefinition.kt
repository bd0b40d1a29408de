/*
 * Gives Koin a recipe for BuyNowCheckoutMapper, pulling all five of its collaborators from the
 * container.
 */
package com.evtetec.android.feature.p2ppayments.di

import org.koin.core.definition.Definition
import unnamed.BuyNowCheckoutMapper

/**
 * Each get() resolves by the named parameter's type, so Koin throws here if any of them is
 * unregistered.
 */
internal val BuyNowCheckoutMapperDefinition: Definition<BuyNowCheckoutMapper> =
    {
        BuyNowCheckoutMapper(
            buyNowApi = get(),
            buyNowConfigProvider = get(),
            summaryMapper = get(),
            serviceCostMapper = get(),
            priceDisplayMapper = get(),
        )
    }
