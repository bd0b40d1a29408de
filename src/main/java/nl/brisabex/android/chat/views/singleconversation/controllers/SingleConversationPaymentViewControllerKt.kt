/*
 * Holds the default action for starting payment onboarding from a conversation. It is stored as a
 * function value so callers can pass it in or swap it.
 */
@file:JvmName("SingleConversationPaymentViewControllerKt")

package nl.brisabex.android.chat.views.singleconversation.controllers

import android.content.Context
import com.evtetec.android.core.datamodel.KycState
import nl.brisabex.android.chat.payment.onboarding.PaymentOnboardingContextActivity
import nl.brisabex.android.chat.payment.onboarding.PaymentOnboardingEntryPoint

/**
 * Wraps the conversation id in the Conversation entry point and passes the optional KYC state
 * through unchanged.
 */
val defaultStartOnboardingCommand: (Context, String, KycState?) -> Unit = { context, conversationId, state ->
    PaymentOnboardingContextActivity.startOnboarding(context, PaymentOnboardingEntryPoint.Conversation(conversationId), state)
}
