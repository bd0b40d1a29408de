/*
 * Scales the image so it covers the padded area without gaps, keeping its aspect ratio, then
 * shifts it by the chosen fraction of the overflow. Both offsets start at 0.5, which centres the
 * image. The matrix is rebuilt when the offsets change and whenever layout sets a new frame.
 */
package nl.brisabex.android.features.smbbundles.view.bundles

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image that fills the view and is cropped where it overflows: [setCropOffset] says which part
 * stays in view, as a fraction of the overflow (0 = left/top edge, 1 = right/bottom edge).
 */
class CropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var offsetX = 0.5f
    private var offsetY = 0.5f

    /**
     * MATRIX scale type makes the view draw with imageMatrix, which updateMatrix sets.
     */
    init {
        scaleType = ScaleType.MATRIX
    }

    fun setCropOffset(horizontal: Float, vertical: Float) {
        offsetX = horizontal
        offsetY = vertical
        updateMatrix()
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val changed = super.setFrame(l, t, r, b)
        updateMatrix()
        return changed
    }

    private fun updateMatrix() {
        val image = drawable ?: return
        val viewWidth = (width - paddingLeft - paddingRight).toFloat()
        val viewHeight = (height - paddingTop - paddingBottom).toFloat()
        if (image.intrinsicWidth <= 0 || image.intrinsicHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) return
        // For a 400×200 area and a 100×100 image, scale = max(4, 2) = 4, so the image becomes
        // 400×400. Then dx = 0 and dy = (200 − 400) × 0.5 = −100. Without a drawable, or with any
        // zero size, the previous matrix stays.
        val scale = maxOf(viewWidth / image.intrinsicWidth, viewHeight / image.intrinsicHeight)
        val dx = (viewWidth - image.intrinsicWidth * scale) * offsetX
        val dy = (viewHeight - image.intrinsicHeight * scale) * offsetY
        imageMatrix = Matrix().apply {
            setScale(scale, scale)
            postTranslate(dx, dy)
        }
    }
}
