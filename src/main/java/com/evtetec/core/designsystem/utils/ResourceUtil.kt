/*
 * Turns a drawable resource, bitmap or vector, into a software ARGB_8888 bitmap.
 */
package com.evtetec.core.designsystem.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

object ResourceUtil {

    /**
     * Draws the drawable resource (bitmap or vector) into a new bitmap of its intrinsic size.
     */
    @JvmStatic
    fun getBitmap(context: Context, @DrawableRes drawableRes: Int): Bitmap {
        // Throws IllegalArgumentException when the resource yields no drawable.
        val drawable = requireNotNull(AppCompatResources.getDrawable(context, drawableRes))
        // A drawable without an intrinsic size reports -1, and createBitmap rejects sizes below 1,
        // so such a drawable becomes a 1x1 bitmap.
        val width = drawable.intrinsicWidth.coerceAtLeast(1)
        val height = drawable.intrinsicHeight.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The drawable paints into its bounds, so they cover the whole canvas.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }
}
