/*
 * Declares the shipping feature's Koin module. Each definition object is bound under a lifetime:
 * single keeps one shared instance, factory builds a new one on every lookup, and viewModel scopes
 * the instance to an Android ViewModel owner.
 */
package com.evtetec.android.feature.shipping.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Lookups happen when an instance is requested, so the line order here does not matter.
 */
val shippingModule = module {
    single(definition = ShippingExperimentFlagsDefinition)

    single(definition = ShippingLabelSettingsDefinition)

    single(definition = ShippingLabelReporterDefinition)
    single(definition = ShippingLabelTrackerDefinition)
    viewModel(definition = ShippingLabelViewModelDefinition)

    factory(definition = ShippingApiDefinition)

    single(definition = ShippingServiceMappingDefinition)
    single(definition = ShippingServiceListUiMapperDefinition)
    viewModel(definition = ShippingServiceSelectorViewModelDefinition)

    factory(definition = ShippingPickupInfoProviderDefinition)

    factory(definition = ShippingServiceRepositoryDefinition)
    factory(definition = ExplanationUiMapperDefinition)
}
