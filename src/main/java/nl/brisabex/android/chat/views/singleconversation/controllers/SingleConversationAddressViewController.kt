/*
 * Sets up the share-address button in the chat box, which uses the same ChatBoxContentsBinding
 * layout as the chat input controller. The button is shown only when the feature matrix enables
 * address sharing. A tap opens the address list in share mode when a connection exists, and shows
 * a snackbar otherwise. setShareAddressView must be called after construction, because the
 * constructor neither sets the visibility nor attaches the listener.
 */
package nl.brisabex.android.chat.views.singleconversation.controllers

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.evtetec.android.core.address.AddressSelectionFlow
import com.evtetec.android.core.navigation.feature.address.NavigationActionsAddress
import com.evtetec.android.tracking.analytics.GAEventCategory
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.chat.ConversationViewModel
import nl.brisabex.android.chat.SingleConversationFragment
import nl.brisabex.android.config.FeatureMatrix
import nl.brisabex.android.databinding.ChatBoxContentsBinding
import com.evtetec.android.core.navigation.RequestCodes
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

class SingleConversationAddressViewController(
    private val singleConversationFragment: SingleConversationFragment,
    private val conversationViewModel: ConversationViewModel,
    fragmentView: View,
) {
    private val binding = ChatBoxContentsBinding.bind(fragmentView)

    /**
     * Does nothing when the fragment has no activity or no conversation is visible, so there is no
     * navigation and no tracking without a conversation.
     */
    private fun onShareAddressClick() {
        val activity = singleConversationFragment.activity ?: return
        val conversation = conversationViewModel.visibleConversation ?: return
        if (MpApplication.hasAConnection()) {
            val intent = NavigationActionsAddress.openAddressList(AddressSelectionFlow.SHARE)
                .putExtra("exit_with_animation", true)
            // Starting from the fragment delivers the result, with request code 108
            // (RequestCodes.Address.SELECT_ADDRESS), to the fragment rather than the activity.
            singleConversationFragment.startActivityForResult(intent, RequestCodes.Address.SELECT_ADDRESS)
            // Called right after the launch, so the address list slides up while the chat screen
            // stays in place.
            activity.overridePendingTransition(R.anim.slide_up_in, R.anim.stay)
            // Tracking happens only on the online path and uses the conversation's itemId as the
            // ad reference.
            MpAnalyticsTracker.trackEventForAd(
                GAEventCategory.CHAT_CONVERSATION,
                GoogleAnalyticsEvents.CHAT_ACTION.value,
                "ShareAddressClicked",
                conversation.itemId,
            )
        } else {
            // The offline message is anchored to the chat input layout.
            Snackbar.make(binding.chatInputLayout, activity.getString(R.string.noConnectionError), Snackbar.LENGTH_SHORT).show()
        }
    }

    fun setShareAddressView() {
        // The flag is read again on every call. The click listener is attached even when the
        // button is hidden.
        binding.shareAddress.visibility = if (FeatureMatrix.instance().hasAddressSharing) View.VISIBLE else View.GONE
        with(binding) { shareAddress.setOnClickListener { onShareAddressClick() } }
    }
}
