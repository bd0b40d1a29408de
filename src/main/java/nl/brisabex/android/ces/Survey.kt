/*
 * Holds a survey score and comment, posted with a fixed platform type.
 */
package nl.brisabex.android.ces

import java.io.Serializable

class Survey(
        val rate: Int,
        val comment: String = "") : Serializable {

    val platformType = "ANDROID_APP"
}
