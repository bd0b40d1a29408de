/*
 * Splits menu clicks into two single-fire events. The notificationsSettings, paymentOverview and
 * myReviews ids go to the conversation list event. Every other id goes to the conversation details
 * event.
 */
package nl.brisabex.android.chat.menu

import androidx.lifecycle.ViewModel

import com.evtetec.android.core.utils.viewmodel.SingleLiveEvent

import nl.brisabex.android.R

class ConversationsMenuActionsViewModel : ViewModel() {
    val conversationsListMenuEvent: SingleLiveEvent<Int> = SingleLiveEvent()
    val conversationDetailsMenuEvent: SingleLiveEvent<Int> = SingleLiveEvent()

    fun publishClick(itemId: Int) {
        if (itemId.isConversationListMenu()) {
            conversationsListMenuEvent.value = itemId
        } else {
            conversationDetailsMenuEvent.value = itemId
        }
    }
}

private fun Int.isConversationListMenu() = R.id.notificationsSettings == this || R.id.paymentOverview == this || R.id.myReviews == this
