/*
 * Narrows the base CES dialog rule: the dialog can show only when the base controller allows it
 * and the visible conversation's latest payment request has the status "PAID".
 */
package com.evtetec.android.feature.chat.conversation.controllers

import androidx.compose.runtime.internal.StabilityInferred

import com.evtetec.android.feature.chat.ConversationViewModel

import nl.brisabex.android.ces.CesController
import nl.brisabex.android.ces.CesDialogFragment

@StabilityInferred(parameters = 0)
class SingleConversationCesController(
    source: CesDialogFragment.Source,
    private val conversationViewModel: ConversationViewModel,
) : CesController(source) {
    private fun isLastPaymentStatusPaid(): Boolean {
        // A missing conversation or payment request makes the comparison false.
        return conversationViewModel.visibleConversation?.latestPaymentRequest?.status == "PAID"
    }

    override fun getCanShowCesDialog(): Boolean {
        return super.getCanShowCesDialog() && isLastPaymentStatusPaid()
    }
}
