/*
 * Takes an image URI string, decodes a scaled bitmap of at most 1600 by 1600, and saves it, then
 * gives the saved path or null to the callback on the main thread. saveImage picks the target.
 * Media store URIs and devices below Android 10 get a JPEG file in external storage. Otherwise the
 * source file is deleted and the bitmap goes to the media store. An IOException while processing
 * yields null.
 */
package nl.brisabex.android.datamodel

import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Environment

import com.evtetec.android.core.utils.camera.CameraUtils
import com.evtetec.android.core.utils.camera.MediaStoreController

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

import nl.brisabex.android.chat.ConversationRepo
import nl.brisabex.android.chat.MessageAttachmentUtils

class SaveSentImageToExternalStorageTask(val callback: ConversationRepo.ImageSavedCallback) : AsyncTask<String?, Void?, String?>() {
    private fun isExternalStorageWritable(): Boolean {
        return Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
    }

    private fun saveImage(imageUri: Uri, bitmap: Bitmap?): String? {
        // Below Q, or for a media store URI, the image is written as a file. Otherwise it takes
        // the media store branch.
        return if (MediaStoreController.isMediaStoreUri(imageUri) || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            writeImageToExternalDir(bitmap)
        } else {
            // Failures while deleting the source file are ignored, so saving to the media store
            // still goes ahead.
            try {
                var pathName = imageUri.path
                if (pathName != null) {
                    File(pathName).delete()
                }
            } catch (error: Exception) {
            }

            //save bitmap to media store
            MediaStoreController.saveImageToMediaStore(bitmap)
        }
    }

    private fun writeImageToExternalDir(finalImage: Bitmap?): String? {
        if (finalImage == null) {
            return null
        }
        return if (isExternalStorageWritable()) {
            val outputFile: File? = MessageAttachmentUtils.getFileForSavingImage(true)
            if (outputFile == null) {
                return null
            }
            val stream = ByteArrayOutputStream()
            // The JPEG is compressed at quality 90 in memory, then written to the file in one
            // call.
            finalImage.compress(Bitmap.CompressFormat.JPEG, 90, stream)
            outputFile.writeBytes(stream.toByteArray())
            return outputFile.absolutePath
        } else {
            null
        }
    }

    override fun doInBackground(vararg params: String?): String? {
        return try {
            // Only the first parameter is read.
            val uri = Uri.parse(params[0])
            val photoBitmap = CameraUtils().processImageForSize(uri, 1600, 1600)
            saveImage(uri, photoBitmap)
        } catch (e: IOException) {
            null
        }
    }

    override fun onPostExecute(imageFilePath: String?) {
        super.onPostExecute(imageFilePath)
        callback.onImageSavedToExternalStorage(imageFilePath)
    }
}
