/*
 * Holds a legal disclaimer's text and link, which are valid only when both are non-empty.
 */
package nl.brisabex.android.datamodel

import java.io.Serializable

data class LegalDisclaimer(
    var description: String? = "",
    var url: String? = null,
) : Serializable {

    val isValid: Boolean get() = !description.isNullOrEmpty() && !url.isNullOrEmpty()
}
