/*
 * Immutable, serializable dispute record; status defaults to empty, while creationDate and url may
 * stay null.
 */
package nl.brisabex.android.datamodel.chat.payment

import androidx.compose.runtime.internal.StabilityInferred
import java.io.Serializable
import java.util.Date

@StabilityInferred(parameters = 0)
data class Dispute(
    val status: String = "",
    val creationDate: Date? = null,
    val url: String? = null
) : Serializable
