package com.evtetec.android.feature.shipping.di

import com.evtetec.android.core.ui.view.BarcodeViewMapper
import com.evtetec.android.feature.shipping.label.ShippingLabelDataSource
import com.evtetec.android.feature.shipping.label.ShippingLabelViewModel
import unnamed.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.ShippingLabelReporter
import unnamed.ShippingLabelTracker

/**
 * Built through the viewModel DSL, so there is one instance per ViewModel store owner. The
 * reporter and tracker are singles, so every label screen shares them.
 */
internal object ShippingLabelViewModelDefinition : (Scope, ParametersHolder) -> ShippingLabelViewModel {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): ShippingLabelViewModel =
        ShippingLabelViewModel(
            shippingLabelDataSource = scope.get<ShippingLabelDataSource>(),
            barcodeViewMapper = scope.get<BarcodeViewMapper>(),
            shippingLabelReporter = scope.get<ShippingLabelReporter>(),
            shippingLabelTracker = scope.get<ShippingLabelTracker>(),
        )
}
