/*
 * Turns image URI strings into ImageData on the IO context, or on another context passed in for
 * tests. Each string is parsed and processed by cameraUtils. A null or empty result skips that
 * entry, and any exception is logged and skipped. So the result can be shorter than the input, and
 * a null list gives an empty result.
 */
package nl.brisabex.android.utils

import android.net.Uri
import android.util.Log

import androidx.compose.runtime.internal.StabilityInferred

import com.evtetec.android.base.OpenForTesting
import com.evtetec.android.core.datamodel.ImageData
import nl.brisabex.android.utils.CameraUtils

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@OpenForTesting
@StabilityInferred(parameters = 0)
open class ImageProcessingUtils(
    private val cameraUtils: CameraUtils,
    private val ioContext: CoroutineContext = Dispatchers.IO,
) {

    open suspend fun convertToImageData(imageUris: List<String>?, saveToPublicDir: Boolean): List<ImageData> {
        return withContext(ioContext) {
            mutableListOf<ImageData>().apply {
                imageUris?.forEach {
                    try {
                        val uri = Uri.parse(it)
                        // return@forEach acts as continue, skipping only this URI.
                        val processedImage = cameraUtils.processSelectedImage(uri, saveToPublicDir) ?: return@forEach
                        if (processedImage.isEmpty()) return@forEach
                        add(ImageData(processedImage, it, null))
                    } catch (e: Exception) {
                        Log.e(this@withContext.javaClass.simpleName, e.toString())
                    }
                }
            }
        }
    }
}
