/*
 * Returns SyiServiceLocator.barcodeApi whenever a BarcodeApi is requested from this provider.
 */
package com.evtetec.android.feature.syi.di

import com.evtetec.android.feature.syi.barcode.BarcodeApi

internal object BarcodeApiProvider: () -> BarcodeApi {
    override fun invoke() = SyiServiceLocator.barcodeApi
}
