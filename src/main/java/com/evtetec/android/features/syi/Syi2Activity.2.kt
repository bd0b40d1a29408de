package com.evtetec.android.features.syi

import android.content.Intent
import com.evtetec.android.core.datamodel.Picture
import com.evtetec.android.core.utils.images.ImageItem

internal val Intent?.originalUri: String?
    get() = this?.getStringExtra("DATA_KEY_ORIGINAL_IMAGE_ITEM")

/**
 * Missing or empty edited uri yields null rather than a file picture.
 */
internal val Intent?.newPicture: Picture?
    get() = this?.getParcelableExtra<ImageItem>("DATA_KEY_EDITED_IMAGE_ITEM")?.let { item ->
        if (item.uriAsString.isNullOrEmpty()) {
            null
        } else {
            Picture.FromFile(item.uriAsString.orEmpty())
        }
    }

/**
 * Renames three keys to their syi names; null receiver gives null.
 */
internal fun Values?.mapULinkParams() = this?.let { values ->
    listOf(
        "urn" to "horizon.syi.orig.ad.urn",
        "source" to "horizon.syi.source",
        "status" to "horizon.syi.orig.ad.status",
    ).fold(values) { acc, (from, to) ->
        acc.replaceKey(from, to)
    }
}

/**
 * Keys without a string value leave the receiver unchanged.
 */
private fun Values.replaceKey(from: String, to: String) = getString(from)?.let { value ->
    remove(from).setString(to, value)
} ?: this
