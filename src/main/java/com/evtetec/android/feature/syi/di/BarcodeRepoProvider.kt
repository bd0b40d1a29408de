/*
 * Builds a new BarcodeRepo per call from Syi2Di's barcodeApi and ioContext, and throws if either
 * is null.
 */
package com.evtetec.android.feature.syi.di

import com.evtetec.android.feature.syi.barcode.BarcodeRepo

internal object BarcodeRepoProvider: () -> BarcodeRepo {
    override fun invoke() = Syi2Di.run {
        BarcodeRepo(barcodeApi!!, ioContext!!)
    }
}
