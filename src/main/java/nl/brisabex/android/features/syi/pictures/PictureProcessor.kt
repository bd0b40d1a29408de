/*
 * Resizes a stored picture by turning its file name into a file URI and passing that to
 * CameraUtils.
 */
package nl.brisabex.android.features.syi.pictures

import android.net.Uri
import java.io.IOException
import nl.brisabex.android.OpenForTesting
import nl.brisabex.android.features.syi.io.Io
import nl.brisabex.android.utils.CameraUtils

@OpenForTesting
class PictureProcessor(private val cameraUtils: CameraUtils, private val io: Io) {

    @Throws(IOException::class)
    suspend fun resize(fileName: String): String {
        val fromFile = io.fileNameToFile(fileName)
        // A null result from processSelectedImage is turned into an IOException, so callers get
        // either a string or an exception.
        return Uri.fromFile(fromFile)
            .let { cameraUtils.processSelectedImage(it, false) ?: throw IOException() }
    }
}
