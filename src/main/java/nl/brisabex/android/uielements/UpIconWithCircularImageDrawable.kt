/*
 * A Drawable that paints a back-arrow bitmap on the left and a circle-cropped image after it, both
 * vertically centred. draw reloads the back icon on each call, then uses imageBitmap or falls back
 * to the errorImageId resource. getBitmap turns a bitmap or vector resource into a Bitmap, and
 * getCroppedBitmap scales the result to a bitmapSize square and masks it to a circle. Alpha and
 * color filters are ignored, and the intrinsic width reserves room for two bitmapSize images and
 * two margins.
 */
package nl.brisabex.android.uielements

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import nl.brisabex.android.R

/**
 * [Drawable] to emulate the upIcon on [Toolbar], but with a [CircularImageView]-alike image next to it.
 *
 * @param context to load the dimen values from the res
 * @param imageBitmap: [Bitmap] to show in a circular round shape in the [Drawable]
 * @param errorImageId: resource id to show in case the [imageBitmap] isn't loaded yet
 */
class UpIconWithCircularImageDrawable(
    private val context: Context,
    private val imageBitmap: Bitmap?,
    @DrawableRes private val errorImageId: Int,
) : Drawable() {

    /**
     * Used once to the left of the back icon and doubled between the icon and the image.
     */
    private val margin = context.resources.getDimensionPixelSize(R.dimen.spacingXxxs)

    /**
     * Since bitmap's size has to be same as icons size
     */
    private val bitmapSize = context.resources.getDimensionPixelSize(R.dimen.toolbarBackIconSize)

    private fun getBitmap(context: Context, @DrawableRes drawableId: Int): Bitmap? {
        // A missing resource yields null, which makes draw stop early.
        val drawable = ContextCompat.getDrawable(context, drawableId) ?: return null
        return when (drawable) {
            is BitmapDrawable -> BitmapFactory.decodeResource(context.resources, drawableId)
            is VectorDrawableCompat, is VectorDrawable -> {
                // Vectors are rasterized at their intrinsic size.
                getBitmap(drawable)
            }
            else -> null
        }
    }

    private fun getCroppedBitmap(bitmap: Bitmap): Bitmap {
        // A non-square source is stretched to a square, without bilinear filtering.
        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmapSize, bitmapSize, false)

        val output =
            Bitmap.createBitmap(scaledBitmap.width, scaledBitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)

        val paint = Paint()
        val rect = Rect(0, 0, scaledBitmap.width, scaledBitmap.height)

        paint.isAntiAlias = true
        // Starts from fully transparent pixels so everything outside the circle stays clear.
        canvas.drawARGB(0, 0, 0, 0)
        canvas.drawCircle(
            bitmapSize / 2f, bitmapSize / 2f,
            bitmapSize / 2f, paint
        )
        // SRC_IN keeps bitmap pixels only where the circle was painted, which produces the round
        // crop.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(scaledBitmap, rect, rect, paint)
        return output
    }

    override fun draw(canvas: Canvas) {
        // If the back icon cannot be loaded, nothing is drawn at all.
        val backBitmap: Bitmap = getBitmap(context, R.drawable.back_material) ?: return
        canvas.drawBitmap(
            backBitmap,
            (margin) * 1f,
            canvas.height / 2f - backBitmap.height / 2f,
            null
        )

        // With no image and no loadable error resource, only the back icon is drawn.
        val localBitmap: Bitmap = imageBitmap ?: getBitmap(context, errorImageId) ?: return
        val croppedBitmap: Bitmap = getCroppedBitmap(localBitmap)

        // x is back width plus two margins, e.g. 24 + 2 * 2 = 28. canvas.height / 2 is integer
        // division, so a height of 57 gives 28 before the float half height is subtracted.
        canvas.drawBitmap(
            croppedBitmap,
            (backBitmap.width + (margin * 2)) * 1f,
            canvas.height / 2 - croppedBitmap.height / 2f,
            null
        )
    }

    override fun setAlpha(alpha: Int) {
        // No-Op
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // No-Op
    }

    /**
     * Translucent because the corners around the circle are transparent.
     */
    override fun getOpacity(): Int =
        @Suppress("DEPRECATION")
        (PixelFormat.TRANSLUCENT)

    /**
     * For example, bitmapSize 24 and margin 2 give 24 * 2 + 2 * 2 = 52.
     */
    override fun getIntrinsicWidth(): Int {
        // To accommodate both icon and circular image
        return bitmapSize * 2 + margin * 2
    }

    /**
     * Bitmap.createBitmap throws if the intrinsic width or height is not positive.
     */
    private fun getBitmap(vectorDrawable: Drawable): Bitmap {
        val bitmap = Bitmap.createBitmap(
            vectorDrawable.intrinsicWidth,
            vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
        vectorDrawable.draw(canvas)
        return bitmap
    }
}
