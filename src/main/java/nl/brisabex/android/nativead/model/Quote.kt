/*
 * A quoted message and the name it is attributed to.
 */
package nl.brisabex.android.nativead.model

import java.io.Serializable

data class Quote(
    val message: String? = null,
    val name: String? = null,
) : Serializable
