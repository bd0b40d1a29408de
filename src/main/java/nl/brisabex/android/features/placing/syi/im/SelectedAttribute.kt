/*
 * Serializable holder for a nullable name key and value key pair.
 */
package nl.brisabex.android.features.placing.syi.im

import java.io.Serializable

data class SelectedAttribute(
    var nameKey: String? = null,
    var valueKey: String? = null
) : Serializable
