/*
 * One album entry for the spinner: its id and display name.
 */
package com.evtetec.android.features.syi.gallery

data class GalleryAlbumInfo(val id: String, val displayName: String)
