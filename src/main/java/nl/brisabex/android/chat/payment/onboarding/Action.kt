/*
 * Declares seven fixed action constants; no behaviour is attached to them here.
 */
package nl.brisabex.android.chat.payment.onboarding

enum class Action {
    START,
    CONTINUE,
    RETRY,
    REDIRECT,
    ESCROW_ULINK,
    BANK_VERIFICATION_ULINK,
    TWO_FACTOR_ULINK
}
