/*
 * Derives the barcode's pixel size from the available width, a width scale and an aspect ratio.
 */
package unnamed

import com.evtetec.android.core.datamodel.shipping.BarcodeType

/**
 * Barcode rendering settings.
 */
internal data class BarcodeRenderingConfig(
    val availableWidth: Int,
    val type: BarcodeType,
    val aspectRatio: Float,
    val scaleWidth: Float,
) {
    val width: Int
        get() = (availableWidth * scaleWidth).toInt()
    /**
     * Width is truncated first, so 1000 wide at scale 0.8 and ratio 2 gives 800 by 400.
     */
    val height: Int
        get() = (width / aspectRatio).toInt()
}
