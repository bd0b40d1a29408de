/*
 * Gathers details for the single-conversation screen from the shared view model and, when that has
 * no item id, from a serialized ad stored under "unknownConversationAd". getAdIdForConversation
 * checks the visible conversation first, then the hosting activity's intent, then the fragment
 * arguments. The other accessors read the loaded messages and return an empty string or false when
 * none are loaded.
 */
package nl.brisabex.android.chat.views.singleconversation

import nl.brisabex.android.chat.ConversationViewModel
import nl.brisabex.android.chat.SingleConversationFragment
import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.datamodel.chat.Conversation
import nl.brisabex.android.datamodel.chat.Messages

class SingleConversationUtility(
    private val conversationViewModel: ConversationViewModel,
    private val singleConversationFragment: SingleConversationFragment,
) {
    private val messagesForConversation: Messages?
        get() = conversationViewModel.messagesForConversation

    /**
     * Returns null when the fragment has no activity or the intent is null. A missing extra also
     * gives null through the nullable cast.
     */
    private fun getAdFromActivityIntent(): MpAd? {
        val activity = singleConversationFragment.activity
        return (
            (if (activity != null && activity.intent != null) activity.intent.getSerializableExtra("unknownConversationAd") else null)
                as MpAd?
        )
    }

    private fun getAdFromFragmentArguments(): MpAd? =
        singleConversationFragment.arguments?.getSerializable("unknownConversationAd") as MpAd?

    fun getAdIdForConversation(): String? {
        // The conversation's itemId wins; the ad lookup below runs only when it is null.
        var adId = conversationViewModel.visibleConversation?.itemId
        if (adId == null) {
            // The intent is read first, and the fragment arguments are read only when the intent
            // gives no ad.
            val ad = getAdFromActivityIntent() ?: getAdFromFragmentArguments()

            adId = ad?.adUrn
        }
        return adId
    }

    fun getDisplayPriceForConversation(): String = messagesForConversation?.displayPrice ?: ""

    fun hasActiveListing(): Boolean = messagesForConversation?.hasActiveListing() ?: false

    /**
     * Scans in order and stops at the first id match, so ["a","b"] with "b" returns true after two
     * checks and an empty array returns false.
     */
    fun isConversationIdPresentInConversations(conversationId: String, conversations: Array<Conversation>): Boolean {
        var containsConversation = false
        for (conversation in conversations) {
            if (conversation.id == conversationId) {
                containsConversation = true
                break
            }
        }
        return containsConversation
    }

    fun isOtherParticipantReviewable(): Boolean = messagesForConversation?.isOtherParticipantReviewable() ?: false

    fun trackSmartSuggestionLoadingEvent() {
        // Each loaded suggestion logs an "onLoad" event; a null list logs nothing.
        conversationViewModel.smartSuggestionList.value?.forEach {
            it.trackEvent("onLoad")
        } ?: return
    }
}
