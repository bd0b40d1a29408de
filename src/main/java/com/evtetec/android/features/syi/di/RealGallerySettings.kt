/*
 * Implements GallerySettings by passing the last selected album id straight to MpSettings, so this
 * object stores nothing itself.
 */
package com.evtetec.android.features.syi.di

import com.evtetec.android.features.syi.gallery.GallerySettings
import nl.brisabex.android.datamodel.MpSettings

class RealGallerySettings : GallerySettings {
    override var lastSelectedAlbumId: String?
        get() = MpSettings.getLastSelectedAlbumId()
        set(albumId) = MpSettings.setLastSelectedAlbumId(albumId)
}
