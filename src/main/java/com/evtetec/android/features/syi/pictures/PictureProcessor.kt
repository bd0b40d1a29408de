/*
 * Turns a stored picture file name into a file URI and hands it to CameraUtils for processing,
 * returning the string that call produces.
 */
package com.evtetec.android.features.syi.pictures

import android.net.Uri
import com.evtetec.android.base.OpenForTesting
import nl.brisabex.android.utils.CameraUtils
import com.evtetec.android.core.utils.Io
import java.io.IOException

@OpenForTesting
open class PictureProcessor(
    private val cameraUtils: CameraUtils,
    private val io: Io
) {

    @Throws(IOException::class)
    suspend fun resize(
        fileName: String
    ): String {
        val file = io.fileNameToFile(fileName)
        val uri = Uri.fromFile(file)
        // A null result from processSelectedImage becomes an IOException with no message.
        return cameraUtils.processSelectedImage(uri, false) ?: throw IOException()
    }

}
