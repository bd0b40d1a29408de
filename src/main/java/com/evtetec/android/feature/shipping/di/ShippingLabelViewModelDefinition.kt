/*
 * Builds a ShippingLabelViewModel from four scope dependencies. It is registered with viewModel,
 * so each owner gets its own instance, while the reporter and tracker it receives are shared
 * singletons.
 */
package com.evtetec.android.feature.shipping.di

import com.evtetec.android.core.ui.view.BarcodeViewMapper
import com.evtetec.android.feature.shipping.label.ShippingLabelDataSource
import com.evtetec.android.feature.shipping.label.ShippingLabelViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.ShippingLabelReporter
import com.evtetec.android.feature.shipping.label.ShippingLabelTracker

internal object ShippingLabelViewModelDefinition : (Scope, ParametersHolder) -> ShippingLabelViewModel {
    /**
     * Argument names differ from the types. The data source fills getViewState and the barcode
     * mapper fills getBarcodeViewState. These two are not declared in shippingModule and must be
     * bound elsewhere.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): ShippingLabelViewModel =
        ShippingLabelViewModel(
            getViewState = scope.get<ShippingLabelDataSource>(),
            getBarcodeViewState = scope.get<BarcodeViewMapper>(),
            crashAnalytics = scope.get<ShippingLabelReporter>(),
            shippingLabelTracker = scope.get<ShippingLabelTracker>(),
        )
}
