/*
 * Renders text as a Code 128 barcode bitmap: the text is encoded with ZXing into a bit matrix
 * sized to the requested pixels, then each set module is painted black and each clear one white.
 * Encoding failures, whether rejected arguments or writer errors, yield null instead of throwing.
 */
package nl.brisabex.android.utils.widgets

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import java.util.LinkedHashMap

class BarcodeGenerator {
    companion object {
        /**
         * Packed ARGB values for opaque black and opaque white.
         */
        private const val BLACK = -0x1000000
        private const val WHITE = -0x1
        private const val ENCODING = "UTF-8"
    }

    private fun encodeAsBitmap(
        contents: String?,
        imgWidth: Int,
        imgHeight: Int
    ): Bitmap? {
        // A null matrix means ZXing rejected the input, so no bitmap is built.
        val result: BitMatrix = getBitMatrix(contents, imgWidth, imgHeight) ?: return null
        return getBitmap(result)
    }

    private fun getBitMatrix(
        contents: String?,
        imgWidth: Int,
        imgHeight: Int
    ): BitMatrix? { //Encode contents as a Code 128 barcode
        val hints: MutableMap<EncodeHintType, Any> = LinkedHashMap()
        hints[EncodeHintType.CHARACTER_SET] = ENCODING
        var result: BitMatrix? = null
        try {
            result = MultiFormatWriter().encode(
                contents, BarcodeFormat.CODE_128, imgWidth, imgHeight, hints
            )
        } catch (iae: IllegalArgumentException) { // Unsupported format
        }
        return result
    }

    private fun getBitmap(result: BitMatrix): Bitmap {
        val w = result.width
        val h = result.height
        val pixels = IntArray(w * h)
        var offset: Int
        for (y in 0 until h) {
            // Pixels are row-major: with w = 200, module (5, 2) lands at index 405.
            offset = y * w
            for (x in 0 until w) {
                pixels[offset + x] = if (result[x, y]) BLACK else WHITE
            }
        }
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        // Stride w tells setPixels that each row in the array is exactly w ints long.
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
        return bitmap
    }

    fun getBarCode128Bitmap(
        barCode128: String,
        imgWidthInPixels: Int,
        imgHeightInPixels: Int
    ): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            bitmap = encodeAsBitmap(barCode128, imgWidthInPixels, imgHeightInPixels)
        } catch (e: WriterException) {
        }
        return bitmap
    }
}
