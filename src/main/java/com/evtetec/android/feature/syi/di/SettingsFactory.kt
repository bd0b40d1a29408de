/*
 * Returns SellerProfileValues.settings instead of building SyiSettings here.
 */
package com.evtetec.android.feature.syi.di

import unnamed.SyiSettings

internal object SettingsFactory : () -> SyiSettings {

    override fun invoke() = SellerProfileValues.settings
}
