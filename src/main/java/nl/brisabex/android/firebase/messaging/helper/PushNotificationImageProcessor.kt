/*
 * Chooses the large icon for a push notification: the downloaded image cropped to a square, or
 * else the event type's bundled drawable.
 */
package nl.brisabex.android.firebase.messaging.helper

import android.graphics.Bitmap
import nl.brisabex.android.service.push.MpNotificationData

class PushNotificationImageProcessor(private val utils: PushNotificationImageProcessorUtils, private val imageLoader: ImageLoader) {

    suspend fun getLargeIcon(data: MpNotificationData): Bitmap? {
        val url = data.imageUrl
        return if (url.isNullOrEmpty()) {
            utils.decodeResource(data.eventType.largeIconResource)
        } else {
            // The drawable is also used when loading fails and returns null.
            imageLoader.loadAndGet(url)?.let(utils::crop) ?: utils.decodeResource(data.eventType.largeIconResource)
        }
    }

}
