/*
 * Mutable, serializable holder for a buyer's comment, names and email address, each defaulting to
 * empty rather than null.
 */
package nl.brisabex.android.datamodel.chat.payment

import androidx.compose.runtime.internal.StabilityInferred
import java.io.Serializable

@StabilityInferred(parameters = 0)
class Buyer(
    var comment: String = "",
    var firstName: String = "",
    var lastName: String = "",
    var emailAddress: String = ""
) : Serializable
