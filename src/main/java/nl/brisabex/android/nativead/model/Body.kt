package nl.brisabex.android.nativead.model

import java.io.Serializable

/**
 * A title and a description; either may be HTML.
 */
data class Body(
    val title: String? = null,
    val description: String? = null,
) : Serializable
