/*
 * Serializable pair of an optional buyer and seller, both null unless they are passed in or set
 * later.
 */
package nl.brisabex.android.datamodel.chat.payment

import androidx.compose.runtime.internal.StabilityInferred
import java.io.Serializable

@StabilityInferred(parameters = 0)
class DisputeUser(var buyer: Buyer? = null, var seller: Seller? = null) : Serializable
