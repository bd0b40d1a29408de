package com.evtetec.android.core.datamodel

import java.io.Serializable

/**
 * One ad in a feed. isFavorite is set on the device from the stored favorites.
 */
data class FeedItem(
    val urn: String = "",
    val title: String? = null,
    val price: AdPrice? = null,
    val picture: MpPicture? = null,
    val categoryId: Int? = null,
    val pageLocation: String? = null,
    val correlationId: String? = null,
    val casTrackingData: String? = null,
    val isFavorite: Boolean = false,
) : Serializable
