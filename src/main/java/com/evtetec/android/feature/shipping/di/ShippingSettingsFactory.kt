/*
 * A Koin definition that builds ShippingSettings from the scope's HzSettings and a
 * CategorySelectionHelper, ignoring parameters.
 */
package com.evtetec.android.feature.shipping.di

import com.evtetec.android.core.base.settings.HzSettings
import com.evtetec.android.core.utils.category.CategorySelectionHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.ShippingSettings

/**
 * The helper is constructed here rather than resolved, so each call yields a ShippingSettings with
 * its own helper instance.
 */
val ShippingSettingsFactory: Function2<Scope, ParametersHolder, ShippingSettings> = { scope, _ ->
    ShippingSettings(
        hzSettings = scope.get<HzSettings>(),
        categorySelectionHelper = CategorySelectionHelper(),
    )
}
