/*
 * Commands the identity verification screen carries out: close itself, or open redirectUrl in a
 * browser.
 */
package nl.brisabex.android.chat.payment.onboarding.idverification

sealed class Action {
    object Cancel : Action()
    class Continue(val redirectUrl: String) : Action()
}
