package nl.brisabex.android.nativead.model

import java.io.Serializable

/**
 * The items of a list element; [bulletType] is a [SponsoredElementNumberedBodyType] name.
 */
data class ElementList(
    val bulletType: String? = null,
    val elements: List<Body>? = null,
) : Serializable
