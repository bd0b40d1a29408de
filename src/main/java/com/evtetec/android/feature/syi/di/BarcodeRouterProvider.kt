/*
 * Creates a new BarcodeRouter, which takes no dependencies, on every call.
 */
package com.evtetec.android.feature.syi.di

import com.evtetec.android.feature.syi.barcode.BarcodeRouter

internal object BarcodeRouterProvider: () -> BarcodeRouter {
    override fun invoke() = BarcodeRouter()
}
