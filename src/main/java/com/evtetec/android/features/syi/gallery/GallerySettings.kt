/*
 * Exposes the last selected album id as a readable, writable nullable string.
 */
package com.evtetec.android.features.syi.gallery

interface GallerySettings {
    var lastSelectedAlbumId: String?
}
