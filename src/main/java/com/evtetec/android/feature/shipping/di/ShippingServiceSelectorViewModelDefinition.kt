/*
 * Wires the ShippingServiceSelectorViewModel from eight scope dependencies: repositories, the list
 * UI mapper, navigation, a screen, preferences, selector config and the experiment flags.
 * shippingModule registers it with viewModel, so each owner gets its own view model. The list UI
 * mapper and the experiment flags it receives are shared singletons.
 */
package com.evtetec.android.feature.shipping.di

import com.evtetec.android.feature.shipping.ShippingRepo
import com.evtetec.android.feature.shipping.config.ShippingExperimentFlags
import com.evtetec.android.feature.shipping.selection.multi.ShippingServiceListUiMapper
import com.evtetec.android.feature.shipping.selection.multi.ShippingServiceSelectorViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.qualifier.qualifier
import unnamed.ShippingSelectorConfig
import unnamed.ShippingSelectorNavigator
import unnamed.ShippingSelectorPreferences
import unnamed.ShippingSelectorRepository
import unnamed.ShippingSelectorScreen

internal object ShippingServiceSelectorViewModelDefinition : (Scope, ParametersHolder) -> ShippingServiceSelectorViewModel {
    /**
     * The screen is resolved under the string qualifier "shippingSelectorScreen", so an
     * unqualified ShippingSelectorScreen binding does not satisfy it, and if no qualified binding
     * exists, resolution throws. Parameters passed by the caller are ignored.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): ShippingServiceSelectorViewModel =
        ShippingServiceSelectorViewModel(
            shippingRepo = scope.get<ShippingRepo>(),
            selectorRepository = scope.get<ShippingSelectorRepository>(),
            serviceListUiMapper = scope.get<ShippingServiceListUiMapper>(),
            navigator = scope.get<ShippingSelectorNavigator>(),
            screen = scope.get<ShippingSelectorScreen>(qualifier("shippingSelectorScreen")),
            preferences = scope.get<ShippingSelectorPreferences>(),
            selectorConfig = scope.get<ShippingSelectorConfig>(),
            flags = scope.get<ShippingExperimentFlags>(),
        )
}
