/*
 * Loads an image from a URI string off the main thread and has the camera utilities process it
 * with a 1000 by 1000 size. It then compresses the result to JPEG and writes it to a file chosen
 * by whether the image was sent. doInBackground does the loading and calls writeImageToExternalDir
 * for the writing. onPostExecute then runs on the main thread and hands the file's absolute path
 * to the callback, or null when the image could not be saved.
 */
package nl.brisabex.android.datamodel

import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import android.os.Environment

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

import nl.brisabex.android.MpApplication
import nl.brisabex.android.chat.ConversationRepo
import nl.brisabex.android.chat.MessageAttachmentUtils

class SaveImageToExternalStorageTask(private val isSent: Boolean, val callback: ConversationRepo.ImageSavedCallback) : AsyncTask<String, Void, String?>() {

    /* Checks if external storage is available for read and write */
    private val isExternalStorageWritable: Boolean
        get() {
            val state = Environment.getExternalStorageState()
            // Only the exact MEDIA_MOUNTED state counts as writable, so a read-only or removed
            // volume gives false.
            return Environment.MEDIA_MOUNTED == state
        }

    @Throws(IOException::class)
    private fun writeImageToExternalDir(finalImage: Bitmap?, isSentImage: Boolean): String? {
        val ret: String?
        if (finalImage != null && isExternalStorageWritable) {
            val file: File = MessageAttachmentUtils.getFileForSavingImage(isSentImage)
            val bytes = ByteArrayOutputStream()
            finalImage.compress(Bitmap.CompressFormat.JPEG, 90, bytes)
            val imageToSave = bytes.toByteArray()
            // writeBytes replaces any existing content of the chosen file.
            file.writeBytes(imageToSave)
            ret = file.absolutePath
        } else {
            ret = null
        }
        return ret
    }

    override fun doInBackground(vararg params: String): String? {
        try {
            // The source URI must be the first argument, and any further arguments are ignored.
            val source = Uri.parse(params[0])
            val isSent = this@SaveImageToExternalStorageTask.isSent
            val finalImage = MpApplication.cameraUtils.processImageForSize(source, 1000, 1000)
            return writeImageToExternalDir(finalImage, isSent)
        } catch (_: IOException) {
            return null
        }
    }

    override fun onPostExecute(imageFilePath: String?) {
        super.onPostExecute(imageFilePath)
        callback.onImageSavedToExternalStorage(imageFilePath)
    }
}
