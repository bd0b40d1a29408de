/*
 * Renders barcode text to a Bitmap on the injected dispatcher rather than the caller's thread; the
 * caller suspends until the generator returns the bitmap, or null.
 */
package com.evtetec.android.feature.shipping.label

import android.graphics.Bitmap
import nl.brisabex.android.utils.widgets.BarcodeGenerator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class BarcodeToBitmapConverter(
    private val barcodeGenerator: BarcodeGenerator,
    private val dispatcher: CoroutineDispatcher,
) {

    suspend operator fun invoke(barcodeText: String, barcodeWidth: Int, barcodeHeight: Int): Bitmap? {
        return withContext(dispatcher) {
            barcodeGenerator.getBarCode128Bitmap(barcodeText, barcodeWidth, barcodeHeight)
        }
    }
}
