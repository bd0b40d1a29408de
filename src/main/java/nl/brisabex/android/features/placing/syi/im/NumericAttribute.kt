/*
 * Serializable pair of a key and an integer value, both optional.
 */
package nl.brisabex.android.features.placing.syi.im

import java.io.Serializable

data class NumericAttribute (
    var key: String? = null,
    var value : Int? = null
) : Serializable
