/*
 * Turns a picked or captured image into a downscaled, upright JPEG kept in app-private files.
 * processImageForSize does the core work in a fixed order. First a bounds-only decode picks a
 * sample size, then a second decode reads the subsampled bitmap. Next the rotation comes from
 * MediaStore or document cursors, or else from EXIF, and one Matrix applies the final scale and
 * rotation. The input stream is reopened for each decode, so the uri must stay readable across
 * these calls. processSelectedImage writes the result to a timestamped private file and, on
 * Android Q and later, also starts a background copy into the shared MediaStore.
 */
package nl.brisabex.android.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context.MODE_PRIVATE
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import nl.brisabex.android.MpApplication

open class CameraUtils {

    /**
     * Returns the name of the new private file (a bare name, not a path or uri), or null when the
     * image can't be decoded or written. The bitmap is recycled at the end, so nothing may keep a
     * reference to it. The MediaStore copy decodes its own bitmap from fileUri again rather than
     * reusing this one.
     */
    open fun processSelectedImage(fileUri: Uri, saveToPublicDir: Boolean): String? {
        var newFileUri: String? = null

        val scaledImage = processImageForSize(fileUri, 1600, 1600)
        scaledImage?.let {
            newFileUri = writeBitmapToFile(it)

            deleteTempFile()

            if (saveToPublicDir) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    saveImageToMediaStore(fileUri)
                }
            }

            it.recycle()
        }
        return newFileUri
    }

    private fun deleteTempFile() {
    }

    /**
     * Reads the EXIF orientation of a file path and maps it to degrees for Matrix.postRotate. 270
     * is given as -90, which turns the image the same way and lets getImageScaleFactor test only
     * ±90. -1 means no rotation tag matched or the file couldn't be read, so callers can fall
     * through; normal and mirrored orientations also give -1.
     */
    private fun exifToDegrees(fileUriString: String): Int {
        try {
            val exif = ExifInterface(fileUriString)

            val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            return when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> -90
                else -> -1
            }
        } catch (e: IOException) {
        }
        return -1
    }

    /**
     * Builds the final bitmap with filtering on. createBitmap can hand back the same instance when
     * the matrix changes nothing, so the source is recycled only when a new bitmap was made; after
     * this call only the returned bitmap may be used.
     */
    private fun getImage(bitmap: Bitmap, matrix: Matrix): Bitmap {
        val resultBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        if (resultBitmap != bitmap) {
            bitmap.recycle()
        }
        return resultBitmap
    }

    /**
     * Scale is set first and the rotation is appended with postRotate, so the image is scaled and
     * then rotated.
     */
    private fun getImageMatrix(finalScaleFactor: Float, rotation: Int): Matrix {
        val matrix = Matrix()
        matrix.setScale(finalScaleFactor, finalScaleFactor)
        matrix.postRotate(rotation.toFloat())
        return matrix
    }

    /**
     * Picks the rotation source by the columns the cursor has: MediaStore image columns first,
     * then a document id that is mapped to a MediaStore row; any other cursor counts as unrotated
     * (0).
     */
    private fun getImageRotationFromCursor(cursor: Cursor): Int {
        return if (isMediaStoreContentUri(cursor)) {
            getRotationFromMediaStorageCursor(cursor)
        } else if (isDocumentStoreContentUri(cursor)) {
            getRotationFromDocumentStorageCursor(cursor)
        } else {
            0
        }
    }

    /**
     * The factor is capped at 1, so images are only ever shrunk. For ±90 the bitmap's width and
     * height are compared against the opposite limits, because they swap after rotation; e.g. a
     * 2000x1500 bitmap rotated 90 with 1600x1600 limits gives min(1600/1500, 1600/2000, 1) = 0.8.
     */
    private fun getImageScaleFactor(maxWidth: Int, maxHeight: Int, roughResizedBitmap: Bitmap, rotation: Int): Float {
        return if (rotation == -90 || rotation == 90) {
            min(min(maxWidth.toFloat() / roughResizedBitmap.height, maxHeight.toFloat() / roughResizedBitmap.width), 1f)
        } else {
            min(min(maxWidth.toFloat() / roughResizedBitmap.width, maxHeight.toFloat() / roughResizedBitmap.height), 1f)
        }
    }

    /**
     * Maps a documents-provider row to its MediaStore image row so the ORIENTATION column can be
     * read. It returns null without the storage permission, for non-document cursors, for blank
     * ids, for ids that don't split into exactly two parts, or for a type other than image. The
     * caller owns and must close the returned cursor.
     */
    @SuppressLint("InlinedApi")
    private fun getMediaCursorFromDocumentCursor(documentCursor: Cursor): Cursor? {
        val permissionCheck = ContextCompat.checkSelfPermission(MpApplication.getAppContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            return null
        }
        if (!isDocumentStoreContentUri(documentCursor)) {
            return null
        }
        // Only the first row's document id is used.
        documentCursor.moveToFirst()
        val documentId = documentCursor.getString(documentCursor.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_DOCUMENT_ID))
        if (documentId.isNullOrBlank()) {
            return null
        }
        // Document ids have the form "<type>:<id>"
        val ids = documentId.split(":")
        // An id holding extra colons splits into more than two parts and is rejected rather than
        // rejoined.
        if (ids.size != 2) {
            return null
        }
        if (ids[0] != "image") {
            return null
        }
        val imageId = ids[1]
        val imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val where = MediaStore.Images.Media._ID + " = ?"
        return MpApplication.getAppContext().contentResolver.query(
                imageUri, null, where, arrayOf(imageId), null
        )
    }

    /**
     * The millisecond timestamp gives distinct names to calls made in different milliseconds.
     */
    private fun getNewFileName(): String {
        return "mp_tmp_image_${System.currentTimeMillis()}.jpg"
    }

    /**
     * Floors the ratio from getSampleSize, so 2.5 becomes 2, and the value is never below 1. The
     * decoder may round it further, so the decoded bitmap can still exceed the limits;
     * getImageScaleFactor makes the exact fit.
     */
    private fun getResizeOptions(sampleSize: Double): BitmapFactory.Options {
        val options = BitmapFactory.Options()
        options.inSampleSize = floor(sampleSize).toInt()
        return options
    }

    /**
     * Second read of the image: the stream is reopened from the start and decoded subsampled. The
     * result is null if the stream can't be opened or the data doesn't decode.
     */
    private fun getResizedImageBitmap(fileUri: Uri?, resizeOptions: BitmapFactory.Options): Bitmap? {
        val inputStream: InputStream = getSelectedImageInputStream(fileUri) ?: return null

        val bitmap = BitmapFactory.decodeStream(inputStream, null, resizeOptions)
        inputStream.close()
        return bitmap
    }

    /**
     * Without the storage permission the result is always 0. With a uri, a single-row query result
     * is read through getImageRotationFromCursor and returned as is, even when it is 0; otherwise
     * the uri's path is read as a file for EXIF. With no uri, the latest camera file's EXIF is
     * used. An EXIF result of -1 ends as 0.
     */
    private fun getRotationForImage(fileUri: Uri?): Int {
        val permissionCheck = ContextCompat.checkSelfPermission(MpApplication.getAppContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            fileUri?.also {
                val imageCursor = MpApplication.getAppContext().contentResolver.query(it, null, null, null, null)
                // Exactly one row is needed; an empty or multi-row result drops to the EXIF path
                // below.
                if (imageCursor != null && imageCursor.count == 1) {
                    val imageRotation = getImageRotationFromCursor(imageCursor)
                    imageCursor.close()
                    return imageRotation
                }

                imageCursor?.close()
                val documentPath = it.path ?: return -1
                val documentRotation = exifToDegrees(documentPath)
                if (documentRotation != -1) {
                    return documentRotation
                }
            } ?: run {
                val fileRotation = exifToDegrees(CameraFileUtil.latestCameraFileName)
                if (fileRotation != -1) {
                    return fileRotation
                }
            }
        }
        return 0
    }

    /**
     * Closes only the media cursor it opened; the document cursor stays with getRotationForImage,
     * which closes it.
     */
    private fun getRotationFromDocumentStorageCursor(documentCursor: Cursor): Int {
        val mediaCursor = getMediaCursorFromDocumentCursor(documentCursor) ?: return 0
        val rotation = getRotationFromMediaStorageCursor(mediaCursor)
        mediaCursor.close()
        return rotation
    }

    /**
     * Reads ORIENTATION from a one-row cursor and returns the stored degrees as they are; any
     * other row count, or a cursor without the image columns, gives 0.
     */
    private fun getRotationFromMediaStorageCursor(mediaCursor: Cursor): Int {
        if (mediaCursor.count != 1) {
            return 0
        }
        mediaCursor.moveToFirst()
        if (isMediaStoreContentUri(mediaCursor)) {
            val rotationColumnIndex = mediaCursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION)
            return mediaCursor.getInt(rotationColumnIndex)
        }
        return 0
    }

    /**
     * First read: decodes bounds only, so no pixels are allocated, and returns the larger of
     * width/maxWidth and height/maxHeight, never below 1.0; e.g. 4000x3000 with 1600x1600 limits
     * gives max(2.5, 1.875, 1.0) = 2.5. If the data isn't an image, the out sizes are -1 and the
     * result is 1.0; the later full decode then yields null. Null here means the stream couldn't
     * be opened.
     */
    private fun getSampleSize(fileUri: Uri?, maxWidth: Int, maxHeight: Int): Double? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        val inputStream = getSelectedImageInputStream(fileUri) ?: return null

        BitmapFactory.decodeStream(inputStream, null, options)
        inputStream.close()

        return max(
                max(
                        (options.outWidth.toDouble()) / maxWidth,
                        (options.outHeight.toDouble()) / maxHeight
                ),
                1.0
        )
    }

    private fun getSelectedImageInputStream(fileUri: Uri?): InputStream? {
        return try {
            // content and file uris go through the ContentResolver, and a relative uri names a
            // file in app-private storage. Anything else, including null, falls back to the latest
            // camera file. SecurityException and FileNotFoundException are turned into null; other
            // exceptions reach the caller.
            if (fileUri?.scheme == ContentResolver.SCHEME_CONTENT ||
                    fileUri?.scheme == ContentResolver.SCHEME_FILE) {
                // The !! holds because both scheme checks are false for a null uri.
                MpApplication.getAppContext().contentResolver.openInputStream(fileUri!!)
            } else if (fileUri?.isRelative == true) {
                // The uri string is taken as a file name in the app's private files directory, the
                // same form of name that writeBitmapToFile returns.
                val nemFile = MpApplication.getAppContext().getFileStreamPath(fileUri.toString())
                FileInputStream(nemFile)
            } else {
                FileInputStream(File(CameraFileUtil.latestCameraFileName))
            }
        } catch (e: SecurityException) {
            MpCrashAnalytics.logException(e)
            null
        } catch (e: FileNotFoundException) {
            null
        }
    }

    /**
     * A documents-provider cursor is recognised by its document id column, and it must also have
     * rows.
     */
    private fun isDocumentStoreContentUri(cursor: Cursor): Boolean {
        return cursor.columnCount > 0 && cursor.count > 0 && cursor.getColumnIndex(DocumentsContract.Document.COLUMN_DOCUMENT_ID) >= 0
    }

    /**
     * Runs in GlobalScope, off the caller's thread and tied to no lifecycle, and it decodes and
     * scales the original uri a second time. Nothing is reported back; the saved uri string is
     * only handed to the media scanner.
     */
    private fun saveImageToMediaStore(fileUri: Uri) {
        GlobalScope.launch {
            val scaledImage = processImageForSize(fileUri, 1600, 1600)
            scaledImage?.let {
                val savedFileUri = MediaStoreController.saveImageToMediaStore(it)
                MediaScannerConnection.scanFile(MpApplication.getAppContext(), arrayOf(
                        savedFileUri), null, null)
                it.recycle()
            }
        }
    }

    /**
     * Encodes to JPEG at quality 90 in memory, then writes the bytes to a new private file.
     * Returns the bare file name, which getSelectedImageInputStream can open again as a relative
     * uri, or null on an IOException.
     */
    private fun writeBitmapToFile(finalImage: Bitmap): String? {
        val byteArrayOutputStream = ByteArrayOutputStream()
        finalImage.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream)

        val newFileName = getNewFileName()
        try {
            MpApplication.getAppContext().openFileOutput(newFileName, MODE_PRIVATE).use { outputStream ->
                outputStream.write(byteArrayOutputStream.toByteArray())
            }
            return newFileName
        } catch (e: IOException) {
        }
        return null
    }

    /**
     * Public entry that decodes a uri into a bitmap fitting maxWidth by maxHeight after rotation;
     * a null uri means the latest camera file, and null is returned if either decode fails. For a
     * 4000x3000 image with 1600 limits and no rotation, the sample size 2.5 floors to 2 and the
     * decode gives 2000x1500. The 0.8 matrix scale then yields 1600x1200. The caller owns the
     * returned bitmap.
     */
    fun processImageForSize(
            fileUri: Uri?,
            maxWidth: Int,
            maxHeight: Int
    ): Bitmap? {
        val sampleSize = getSampleSize(fileUri, maxWidth, maxHeight) ?: return null

        val resizeOptions = getResizeOptions(sampleSize)
        val resizedBitmap = getResizedImageBitmap(fileUri, resizeOptions) ?: return null

        val rotation = getRotationForImage(fileUri)
        val imageMatrix = getImageMatrix(getImageScaleFactor(maxWidth, maxHeight, resizedBitmap, rotation), rotation)

        return getImage(resizedBitmap, imageMatrix)
    }

    /**
     * A MediaStore image cursor is recognised by having both the DATA and ORIENTATION columns and
     * at least one row; this check guards each ORIENTATION read.
     */
    fun isMediaStoreContentUri(cursor: Cursor): Boolean {
        return (cursor.columnCount > 0) &&
                (cursor.count > 0) &&
                (cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA) >= 0) &&
                (cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION) >= 0)
    }
}
