/*
 * Creates BuyerProtectionSettings from Syi2Di.context, and fails with NullPointerException if that
 * context is null.
 */
package com.evtetec.android.feature.syi.di

import com.evtetec.android.core.base.settings.BuyerProtectionSettings

internal object BuyerProtectionSettingsProvider: () -> BuyerProtectionSettings {
    override fun invoke() = BuyerProtectionSettings(Syi2Di.context!!)
}
