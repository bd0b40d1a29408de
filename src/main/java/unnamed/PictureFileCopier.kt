package unnamed

import android.content.Context
import android.net.Uri
import java.io.File
import java.util.UUID

/**
 * Copies a picture that a content URI points at into the app's own files, so that a draft keeps it
 * after the permission to read the URI has gone. Gives the file's path, or null when the content
 * cannot be read.
 */
class PictureFileCopier(private val context: Context) {

    fun copyToFile(contentUri: String): String? = try {
        val file = File(context.filesDir, "syi_picture_${UUID.randomUUID()}.jpg")
        context.contentResolver.openInputStream(Uri.parse(contentUri))?.use { input ->
            file.outputStream().use { output -> input.copyTo(output) }
            file.absolutePath
        }
    } catch (e: Exception) {
        null
    }
}
