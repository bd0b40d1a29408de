/*
 * Names the screen the seller page was opened from; trackSeeSellerPage sends it as the event
 * label.
 */
package nl.brisabex.android.chat.payment

enum class SeeSellerPageEventLabel {
    Checkout,
    TransactionOverview
}
