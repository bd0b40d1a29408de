/*
 * Names and places files for camera captures. Each read of cameraFile builds a new File with a
 * timestamped ".jpg" name in the pictures directory. On API 29 and up that directory is the app's
 * own external pictures folder. Below that it is a folder named after the app, with spaces
 * removed, inside the shared public pictures directory, and it is created on each access. The
 * latest file name is read from MpSettings rather than kept here.
 */
package nl.brisabex.android.utils

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Build
import android.os.Environment
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.datamodel.MpSettings

object CameraFileUtil {
    /**
     * Read once, when the object is first used.
     */
    @JvmStatic
    val appName: String = MpApplication.getAppContext().getString(R.string.appName).replace(" ", "")

    @JvmStatic
    val cameraFile: File?
        get() {
            // Every read makes a new timestamped name, so callers must keep the returned File
            // instead of reading the property again. If the directory is null, File(null, name)
            // gives a path made of the file name alone.
            var payload: File? = null
            try {
                payload = File(externalPictureDirectory, newDateFormatFileWithExtension)
            } catch (ex: IOException) {
            }
            return payload
        }

    private val imageFileExtension: String
        get() = ".jpg"

    @JvmStatic
    val externalPictureDirectory: File?
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MpApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        } else {
            val externalPictureDir: File? =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)

            externalPictureDir?.let {
                val dir = File(it, appName)
                // mkdirs does nothing when the folder already exists.
                dir.mkdirs()
                dir
            }
        }

    @JvmStatic
    val latestCameraFileName: String
        get() = MpSettings.getLatestCameraFileName()

    @JvmStatic
    val latestCameraFileNameInFileUriFormat: String
        get() = Uri.fromFile(File(latestCameraFileName)).toString()

    @JvmStatic
    val newDateFormatFileName: String
        @SuppressLint("SimpleDateFormat")
        get() = "image-" + SimpleDateFormat("dd-MM-yyyy_HH-mm-ss-SS").format(Date())

    @JvmStatic
    val newDateFormatFileWithExtension: String
        get() = newDateFormatFileName + imageFileExtension
}
