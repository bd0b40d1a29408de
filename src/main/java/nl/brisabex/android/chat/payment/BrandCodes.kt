/*
 * Holds the string constants used as payment brand codes.
 */
package nl.brisabex.android.chat.payment

object BrandCodes {
    const val IDEAL = "ideal"
    const val BANCONTACT = "bcmc"
}
