package nl.brisabex.android.chat.views

/**
 * A payment request message is shown in the payment message card.
 */
typealias PaymentRequestViewHolder = PaymentMessageViewHolder
