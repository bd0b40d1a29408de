package com.evtetec.android.features.syi.gallery

interface GallerySettings {
    /**
     * Null means no album id is stored.
     */
    fun getLastSelectedAlbumId(): String?
    fun setLastSelectedAlbumId(id: String?)
}
