/*
 * Maps uLink action keys to whether the app shows them. isActionSupportedInAppForULink compares
 * the key after "action" with action and returns isSupported, which every entry leaves at its
 * default of true.
 */
package nl.brisabex.android.chat

enum class SupportedMessageActionsToDisplay(val action: String, val isSupported: Boolean = true) {
    SEND_PAYMENT_PROPOSAL("send-payment-proposal"),
    SEND_PAYMENT_PROPOSAL_WITH_ESCROW("send-payment-proposal-with-escrow"),
    SEND_PAYMENT_REQUEST("send-payment-request"),
    SEND_PAYMENT_REQUEST_WITH_ESCROW("send-payment-request-with-escrow"),
    REVIEW_USER("review-user"),
    RELEASE_MONEY("release-money"),
    MARK_AS_SHIPPED("mark-as-shipped"),
    TRANSACTION_OVERVIEW("view-payment-request"),
    SHIPPING("shipping")
}
