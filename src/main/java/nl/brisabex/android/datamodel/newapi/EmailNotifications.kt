package nl.brisabex.android.datamodel.newapi

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * The e-mail notification types the user is registered for, by type name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class EmailNotifications(
    val events: List<String>? = null,
)
