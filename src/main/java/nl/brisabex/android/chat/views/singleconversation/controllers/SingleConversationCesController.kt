/*
 * Tightens the base CES dialog rule for a conversation: the dialog may show only when the base
 * check passes and the visible conversation's latest payment request has status "PAID".
 */
package nl.brisabex.android.chat.views.singleconversation.controllers

import nl.brisabex.android.ces.CesController
import nl.brisabex.android.ces.CesDialogFragment
import nl.brisabex.android.chat.ConversationViewModel

class SingleConversationCesController(
    source: CesDialogFragment.Source,
    private val conversationViewModel: ConversationViewModel,
) : CesController(
    source,
) {
    /**
     * False when no conversation is visible or it has no payment request.
     */
    private fun isLastPaymentStatusPaid(): Boolean =
        conversationViewModel.visibleConversation?.getLatestPaymentRequest()?.status == "PAID"

    override fun getCanShowCesDialog(): Boolean = super.getCanShowCesDialog() && isLastPaymentStatusPaid()
}
