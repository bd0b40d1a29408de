/*
 * User actions sent from checkout: toggle buyer protection, show info modal, or pay.
 */
package nl.brisabex.android.chat.payment.checkout

sealed class Action {
    class SwitchBuyerProtection(val checked: Boolean) : Action()
    object ShowInfoModal : Action()
    object Pay : Action()
}
