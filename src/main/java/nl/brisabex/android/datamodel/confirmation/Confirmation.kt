/*
 * Serializable holder of a confirmation's type, key and magicToken, all optional.
 */
package nl.brisabex.android.datamodel.confirmation

import java.io.Serializable

data class Confirmation(
    var type: String? = null,
    var key: String? = null,
    var magicToken: String? = null
) : Serializable
