/*
 * Holds optional terms text. It defaults to null, so the no-argument constructor is valid.
 */
package nl.brisabex.android.activity.seller

data class TermsAndConditions(
    val termsAndConditions: String? = null
)
