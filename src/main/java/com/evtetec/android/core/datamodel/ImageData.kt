package com.evtetec.android.core.datamodel

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * A picture picked or taken for an ad: the uri of the (processed) image, the uri it was made from, and its id once
 * uploaded.
 */
@Parcelize
data class ImageData @JvmOverloads constructor(
    val uri: String,
    val originalUri: String? = null,
    val id: String? = null,
) : Parcelable {
    /**
     * Texts read from the picture (licence plates); not kept when the picture is parcelled.
     */
    @IgnoredOnParcel
    @JvmField
    var textItems: List<String>? = null
}
