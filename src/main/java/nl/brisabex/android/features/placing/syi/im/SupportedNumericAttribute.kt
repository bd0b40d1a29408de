/*
 * Holds a nullable, mutable key, value and unit as one Serializable record.
 */
package nl.brisabex.android.features.placing.syi.im

import java.io.Serializable

data class SupportedNumericAttribute(
	var key: String? = null,
	var value: String? = null,
	var unit: String? = null
) : Serializable
