package com.evtetec.android.feature.shipping.di

import com.evtetec.android.core.ui.view.BarcodeViewMapper
import com.evtetec.android.feature.shipping.label.BarcodeToBitmapConverter
import com.evtetec.android.feature.shipping.label.ShippingLabelDataSource
import nl.brisabex.android.utils.widgets.BarcodeGenerator
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The shipping screens that the build opens (the label a chat message carries); shippingModule also registers the
 * shipping service selection, which is not built.
 */
val shippingScreensModule = module {
    single(definition = ShippingLabelReporterDefinition)
    single(definition = ShippingLabelTrackerDefinition)
    viewModel(definition = ShippingLabelViewModelDefinition)
    factory { ShippingLabelDataSource(androidContext()) }
    factory { BarcodeViewMapper(BarcodeToBitmapConverter(BarcodeGenerator(), DispatcherFactory(this, it)), DispatcherFactory(this, it)) }
    factory(definition = ActionCallbackFactory)
}
