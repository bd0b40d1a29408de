package unnamed

import com.squareup.picasso.Callback

/**
 * Image-load callbacks of the ad views.
 */
object ImageLoadCallback {

    /**
     * Acts only when the image fails to load.
     */
    abstract class ImageLoadErrorListener : Callback {
        override fun onSuccess() = Unit

        override fun onError(e: Exception) = onError()

        abstract fun onError()
    }
}
