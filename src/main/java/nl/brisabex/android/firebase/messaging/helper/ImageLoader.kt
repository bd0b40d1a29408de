/*
 * Loads a bitmap from a URL on the IO dispatcher through the image manager, and returns null
 * instead of throwing when loading fails with an IOException.
 */
package nl.brisabex.android.firebase.messaging.helper

import android.graphics.Bitmap
import com.evtetec.android.core.utils.Utils
import nl.brisabex.android.utils.imagecaching.ImageManager
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImageLoader(
        val imageManager: ImageManager
) {

    suspend fun loadAndGet(url: String): Bitmap? = withContext(Dispatchers.IO) {
        try {
            // Only IOException is caught; any other exception reaches the caller.
            imageManager.loadBitmap(Utils.ensureHttpUrlFormat(url))
        } catch (exception: IOException) {
            // fallback to the default notification image
            exception.printStackTrace()
            null
        }
    }

}
