/*
 * Company registration details: name, number and tax number, each optional and kept as text.
 */
package nl.brisabex.android.activity.seller

import java.io.Serializable

data class CompanyRegistration(
    val name: String? = null,
    val number: String? = null,
    val taxNumber: String? = null
) : Serializable
