/*
 * Builds the chat list and conversation intents; both bring an existing matching activity to the
 * top instead of stacking a new one, and add each optional extra only when it carries a value.
 */
package com.evtetec.android.core.navigation.feature.chat

import android.content.Intent
import com.evtetec.android.core.navigation.HzActionIntent

object NavigationActionsChat {

    /**
     * JvmOverloads gives Java callers overloads for the default arguments.
     */
    @JvmStatic
    @JvmOverloads
    fun openConversationsList(
        conversationId: String? = null,
        paymentStatusUlink: String? = null,
    ): Intent = HzActionIntent("horizon.action.chat.list").apply {
        // addFlags keeps any flags already set on the intent rather than replacing them.
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // If a specific conversationId to catch from chat list
        if (!conversationId.isNullOrBlank()) {
            putExtra("conversationId", conversationId)
        }

        // In case of Chat list open from PAID ulink key
        if (!paymentStatusUlink.isNullOrBlank()) {
            putExtra("paymentStatusWhenOpenedByPaidUlink", paymentStatusUlink)
        }
    }

    fun openConversation(
        conversationId: String? = null,
        prefilledMessage: String? = null,
        startPaymentRequest: Boolean = false,
    ): Intent = HzActionIntent("horizon.action.chat.conversation").apply {
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // Blank as well as null strings are skipped, so the receiver sees either a non-blank value
        // or no extra.
        if (!conversationId.isNullOrBlank()) {
            putExtra("conversationId", conversationId)
        }
        if (!prefilledMessage.isNullOrBlank()) {
            putExtra("prefilledMessage", prefilledMessage)
        }
        // The flag is only written when true, so an absent extra is what stands for no payment
        // request.
        if (startPaymentRequest) {
            putExtra("startPaymentRequest", true)
        }
    }
}
