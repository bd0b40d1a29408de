/*
 * Turns images into bitmaps for notification icons, either by cropping a bitmap to a square or by
 * rendering a drawable resource.
 */
package nl.brisabex.android.firebase.messaging.helper

import android.content.Context
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import nl.brisabex.android.R

class PushNotificationImageProcessorUtils(private val context: Context) {

    fun crop(bitmap: Bitmap): Bitmap {
        // Width and height both use this dimension, so a 400x300 image is scaled and
        // centre-cropped into a square of that size.
        val height = context.resources.getDimension(R.dimen.notificationImageHeight).toInt()
        return ThumbnailUtils.extractThumbnail(bitmap, height, height)
    }

    fun decodeResource(@DrawableRes idResource: Int) = AppCompatResources.getDrawable(context, idResource)?.toBitmap()

}
