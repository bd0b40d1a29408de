/*
 * Lists gallery albums by their display names, one text row each, in the order of the given list.
 */
package com.evtetec.android.core.ui.gallery

import android.content.Context
import android.widget.ArrayAdapter
import com.evtetec.android.features.syi.gallery.GalleryAlbumInfo
import nl.brisabex.android.utils.imagecaching.ImageManager

class AlbumsAdapter(
    context: Context,
    albums: List<GalleryAlbumInfo>,
    private val imageManager: ImageManager,
) : ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, albums.map { it.displayName })
