/*
 * Serializable data class of action fields and EventData; equality compares all five properties.
 */
package nl.brisabex.android.features.theme.model

import java.io.Serializable

data class ThemeAction(
    val actionType: String? = "",
    val label: String? = "",
    val events: List<EventData>? = null,
    val link: String? = "",
    val linkType: String? = ""
) : Serializable
