/*
 * Exposes the last selected gallery album id by reading and writing it directly through
 * MpSettings, with no local copy.
 */
package nl.brisabex.android.features.syi.di

import nl.brisabex.android.datamodel.MpSettings
import nl.brisabex.android.features.syi.gallery.GallerySettings

class RealGallerySettings : GallerySettings {

    override var lastSelectedAlbumId: String?
        get() = MpSettings.getLastSelectedAlbumId()
        set(value) = MpSettings.setLastSelectedAlbumId(value)
}
