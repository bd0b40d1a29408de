/*
 * Mutable, serializable escrow terms. Because accepted is a nullable Boolean, null stays distinct
 * from an explicit true or false, and data class equality compares all five fields.
 */
package nl.brisabex.android.datamodel.chat.payment

import androidx.compose.runtime.internal.StabilityInferred
import java.io.Serializable
import java.util.Date

@StabilityInferred(parameters = 0)
data class Escrow(
    var expiryDate: Date? = null,
    var dispute: Dispute? = null,
    var cost: Int = 0,
    var costPercentage: Double = 0.0,
    var accepted: Boolean? = null
) : Serializable
