/*
 * Value pair the activity uses to fill the album spinner.
 */
package com.evtetec.android.features.syi.gallery

data class AlbumsViewState(val albums: List<GalleryAlbumInfo>, val selectedPosition: Int)
