/*
 * Snapshot of a form and its values; new instances start from EMPTY.
 */
package com.evtetec.android.features.syi

data class Syi2Data private constructor(
    val form: Syi2Form?,
    val values: Values,
) {
    companion object {
        val EMPTY = Syi2Data(null, Values.DEFAULT_FOR_SYI)
    }
}
