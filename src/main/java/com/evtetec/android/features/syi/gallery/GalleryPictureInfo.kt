/*
 * Holds one gallery picture as its numeric id and a URI string.
 */
package com.evtetec.android.features.syi.gallery

internal data class GalleryPictureInfo(
    val id: Int,
    val uri: String,
)
