/*
 * Feeds album display names, in list order, to an ArrayAdapter, using a separate layout for the
 * drop-down rows.
 */
package com.evtetec.android.features.syi.gallery

import android.content.Context
import android.widget.ArrayAdapter
import com.evtetec.android.feature.syi.R

class GalleryAlbumsAdapter(context: Context, albums: List<GalleryAlbumInfo>) :
    ArrayAdapter<String>(context, R.layout.pictures_albumname_view, albums.map { it.displayName }) {

    init {
        setDropDownViewResource(R.layout.pictures_album_dropdown_item)
    }
}
