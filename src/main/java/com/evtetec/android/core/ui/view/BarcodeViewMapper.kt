/*
 * Turns a code value and its rendering settings into a BarcodeViewState. Code 128 goes through the
 * injected converter. QR is encoded with ZXing on the given dispatcher and copied into an ARGB
 * bitmap.
 */
package com.evtetec.android.core.ui.view

import android.graphics.Bitmap
import com.evtetec.android.core.datamodel.shipping.BarcodeType
import com.evtetec.android.feature.shipping.label.BarcodeToBitmapConverter
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import unnamed.BarcodeRenderingConfig

/** Draws a code (Code 128 or QR) at the size its rendering settings give. */
internal class BarcodeViewMapper(
    private val barcodeToBitmap: BarcodeToBitmapConverter,
    private val dispatcher: CoroutineDispatcher,
) {

    suspend operator fun invoke(value: String, config: BarcodeRenderingConfig): BarcodeViewState {
        val bitmap = when (config.type) {
            BarcodeType.BARCODE_C128 -> barcodeToBitmap(value, config.width, config.height)
            // A QR code is square and sized by width alone, so config.height only reaches the view
            // state.
            BarcodeType.QR_CODE -> withContext(dispatcher) { qrCode(value, config.width) }
        }
        return BarcodeViewState(bitmap, value, config.width, config.height)
    }

    private fun qrCode(value: String, size: Int): Bitmap {
        val matrix = QRCodeWriter().encode(value, BarcodeFormat.QR_CODE, size, size)
        // Pixels are row-major: index i maps to column i % width and row i / width. For example,
        // with width 200, index 201 is column 1, row 1.
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix[i % matrix.width, i / matrix.width]) BLACK else WHITE
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }

    private companion object {
        /**
         * Opaque black and white written as signed ARGB ints.
         */
        const val BLACK = -0x1000000
        const val WHITE = -0x1
    }
}
