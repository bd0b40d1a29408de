/*
 * A heading and a body text, each optional and serializable.
 */
package nl.brisabex.android.features.placing.syi.im

import java.io.Serializable

data class Content(
    var heading: String? = null,
    var body: String? = null
) : Serializable
