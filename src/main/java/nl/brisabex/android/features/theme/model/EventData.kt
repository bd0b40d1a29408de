/*
 * Serializable event fields, each nullable and defaulting to an empty string.
 */
package nl.brisabex.android.features.theme.model

import java.io.Serializable

class EventData(
    val eventType: String? = "",
    val category: String? = "",
    val action: String? = "",
    val label: String? = ""
) : Serializable
