/*
 * Helpers for MediaStore images: checking whether a uri belongs to it, and writing a bitmap as a
 * new JPEG in a CameraFileUtil.appName folder under Pictures. Every call goes through the
 * application context's content resolver.
 */
package nl.brisabex.android.utils

import android.annotation.TargetApi
import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.IOException
import java.io.OutputStream
import kotlin.jvm.JvmStatic
import nl.brisabex.android.MpApplication

object MediaStoreController {

    /**
     * @return true if the uri points to image in media store
     */
    @JvmStatic
    fun isImageUriInMediaStore(uri: Uri?): Boolean {
        if (uri == null) {
            return false
        }

        // Only the last path segment is used, as the image _ID; the uri's authority isn't checked
        // here.
        val imageId = uri.lastPathSegment

        val projection = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME)
        val destinationIdsSelection = MediaStore.Images.Media._ID + "=?"
        val selectionArgs = arrayOf(imageId)

        MpApplication.getAppContext().contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, destinationIdsSelection, selectionArgs, null)
                ?.also { cursor ->
                    cursor.use {
                        // Returning from inside use still closes the cursor.
                        return cursor.count == 1
                    }
                }

        return false
    }

    /**
     * @return true if uri is media store uri
     */
    @JvmStatic
    fun isMediaStoreUri(uri: Uri?): Boolean = MediaStore.AUTHORITY == uri?.authority

    @JvmStatic
    @TargetApi(Build.VERSION_CODES.Q)
    fun saveImageToMediaStore(bitmap: Bitmap?): String? {
        // Nothing is written unless external storage is mounted, and a null bitmap also gives
        // null.
        val storageAvailable = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()

        if (bitmap != null && storageAvailable) {
            val displayName = CameraFileUtil.newDateFormatFileWithExtension
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + CameraFileUtil.appName)
            }

            val resolver = MpApplication.getAppContext().contentResolver

            // Declared outside try so the catch can delete the inserted row and finally can close
            // the stream.
            var uri: Uri? = null
            var outputStream: OutputStream? = null

            try {
                uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                        ?: return null

                outputStream = resolver.openOutputStream(uri)
                        ?: return null
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)) {
                    return null
                }
                // On success the content uri is returned as a string.
                return uri.toString()
            } catch (e: IOException) {
                if (uri != null) {
                    // Don't leave an orphan entry in the MediaStore
                    resolver.delete(uri, null, null)
                }
                return null
            } finally {
                outputStream?.close()
            }
        }
        return null
    }
}
