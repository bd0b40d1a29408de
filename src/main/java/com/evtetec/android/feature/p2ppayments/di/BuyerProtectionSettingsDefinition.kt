/*
 * Supplies BuyerProtectionSettings built only from the Android context obtained through this Koin
 * scope; no other dependency is looked up.
 */
package com.evtetec.android.feature.p2ppayments.di

import com.evtetec.android.core.base.settings.BuyerProtectionSettings
import org.koin.core.scope.Scope
import unnamed.KoinAndroidExtensions
import org.koin.core.parameter.ParametersHolder

internal val BuyerProtectionSettingsDefinition: Scope.(ParametersHolder) -> BuyerProtectionSettings = {
    BuyerProtectionSettings(
        context = KoinAndroidExtensions.androidContext(this),
    )
}
