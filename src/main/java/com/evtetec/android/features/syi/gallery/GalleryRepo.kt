/*
 * Reads image albums and pictures from the device MediaStore, switching to the injected coroutine
 * context for each query. getPictureAlbums turns image rows into unique album entries via
 * toAlbumInfo, and getPictures lists one album's images as content URIs. A null cursor gives an
 * empty list in both.
 */
package com.evtetec.android.features.syi.gallery

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import androidx.annotation.VisibleForTesting
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

@SuppressLint("InlinedApi")
internal class GalleryRepo(
    private val ioContext: CoroutineContext,
) {

    @VisibleForTesting
    fun toAlbumInfo(cursor: Cursor): GalleryAlbumInfo? {
        // Reads the cursor's current row; getColumnIndexOrThrow throws if the column is missing
        // from the projection, and a null id or name makes the whole row yield null.
        val id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID)) ?: return null
        val displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
            ?: return null
        return GalleryAlbumInfo(id, displayName)
    }

    @SuppressLint("Recycle")
    suspend fun getPictureAlbums(context: Context): List<GalleryAlbumInfo> = withContext(ioContext) {
        val columns = arrayOf(MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
        val sortOrder = MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        val cursor = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            columns,
            null,
            null,
            sortOrder,
        ) ?: return@withContext emptyList()

        // The query returns one row per image, so each album repeats; the set keeps equal entries
        // once, and because it keeps insertion order, the display-name order from the query
        // survives.
        val abums = mutableSetOf<GalleryAlbumInfo>()
        cursor.use {
            if (it.moveToFirst()) {
                do {
                    // A row with a null bucket id or name jumps straight to moveToNext without
                    // adding anything.
                    abums.add(toAlbumInfo(it) ?: continue)
                } while (it.moveToNext())
            }
        }
        abums.toList()
    }

    @SuppressLint("Recycle")
    suspend fun getPictures(context: Context, albumId: String): List<GalleryPictureInfo> = withContext(ioContext) {
        val columns = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.ImageColumns.BUCKET_ID,
        )
        // The album id is bound to the ? placeholder rather than spliced into the selection text.
        val selection = "${MediaStore.Images.ImageColumns.BUCKET_ID} = ?"
        val selectionArgs = arrayOf(albumId)
        val sortOrder = MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC"

        val cursor = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            columns,
            selection,
            selectionArgs,
            sortOrder,
        ) ?: return@withContext emptyList()
        val albums = mutableListOf<GalleryPictureInfo>()

        cursor.use {
            // A fresh cursor starts before the first row, so moveToNext visits every row, newest
            // DATE_TAKEN first.
            while (cursor.moveToNext()) {
                val id: Int = cursor.getInt(
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID),
                )
                // For id 42 this gives the external images URI with /42 appended.
                val contentUri: Uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id.toString())
                albums.add(GalleryPictureInfo(id, "$contentUri"))
            }
        }

        albums
    }
}
