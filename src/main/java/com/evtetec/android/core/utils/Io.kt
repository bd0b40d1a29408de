package com.evtetec.android.core.utils

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * File work of the ad form: picture copies in the app's internal storage. Paths it hands out are
 * absolute file names.
 */
open class Io(private val context: Context) {

    private val picturesDir: File
        get() = File(context.filesDir, "pictures").apply { mkdirs() }

    /** A bare name (as the picture processing writes them) stands in the app's files folder. */
    fun fileNameToFile(fileName: String): File =
        File(fileName).takeIf { it.isAbsolute } ?: context.getFileStreamPath(fileName)

    /** A new, empty file for the camera to write a photo into. */
    fun newPictureFile(): File = File(picturesDir, "${UUID.randomUUID()}.jpg").apply { createNewFile() }

    @Throws(IOException::class)
    suspend fun copyToInternalStorage(file: File): String = copy(file.inputStream())

    @Throws(IOException::class)
    suspend fun copyToInternalStorage(uri: Uri): String =
        copy(context.contentResolver.openInputStream(uri) ?: throw IOException("Can't open $uri"))

    @Throws(IOException::class)
    suspend fun downloadToInternalStorage(httpLink: String): String =
        copy(withContext(Dispatchers.IO) { URL(httpLink).openStream() })

    /** Deletes the file; a null path is ignored. */
    fun remove(fileName: String?) {
        fileName?.let { File(it).delete() }
    }

    private suspend fun copy(input: InputStream): String = withContext(Dispatchers.IO) {
        val target = File(picturesDir, "${UUID.randomUUID()}.jpg")
        input.use { source -> target.outputStream().use { source.copyTo(it) } }
        target.absolutePath
    }
}
