/*
 * Holds an optional form with its attribute values; EMPTY has no form.
 */
package com.evtetec.android.feature.syi

data class Syi2Data private constructor(
    val form: Syi2Form?,
    val values: AttributeValues,
) {
    companion object {
        val EMPTY = Syi2Data(null, AttributeValues.DEFAULT_FOR_SYI)
    }
}
