package com.evtetec.android.feature.shipping.di

import com.evtetec.android.core.ui.view.BarcodeViewMapper
import com.evtetec.android.feature.shipping.ServicePointMapper
import com.evtetec.android.feature.shipping.ShippingRepo
import com.evtetec.android.feature.shipping.api.ShippingApiService
import com.evtetec.android.feature.shipping.label.BarcodeToBitmapConverter
import com.evtetec.android.feature.shipping.label.ShippingLabelDataSource
import nl.brisabex.android.utils.widgets.BarcodeGenerator
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The shipping screens that the build opens (the label a chat message carries, the service point picker of the
 * buy-now checkout); shippingModule also registers the shipping service selection, which is not built.
 */
val shippingScreensModule = module {
    single(definition = ShippingLabelReporterDefinition)
    single(definition = ShippingLabelTrackerDefinition)
    viewModel(definition = ShippingLabelViewModelDefinition)
    factory { ShippingLabelDataSource(androidContext()) }
    factory { BarcodeViewMapper(BarcodeToBitmapConverter(BarcodeGenerator(), DispatcherFactory(this, it)), DispatcherFactory(this, it)) }
    factory(definition = ActionCallbackFactory)
    single { ShippingRepo(get<Retrofit>().create(ShippingApiService::class.java), ServicePointMapper()) }
    factory(definition = ServicePointsSourceFactory)
    factory(definition = ShippingEventTrackerFactory)
    viewModel(definition = ServicePointsViewModelFactory)
}
