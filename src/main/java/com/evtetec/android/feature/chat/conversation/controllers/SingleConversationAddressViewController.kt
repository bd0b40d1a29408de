/*
 * Wires the share-address button in the chat box. The button is shown only when the module config
 * enables address sharing, and a tap opens the address list in share mode for a result. Without a
 * connection, a short snackbar error appears on the chat input layout instead. Both paths need the
 * fragment's activity, so a tap does nothing while the fragment has none.
 */
package com.evtetec.android.feature.chat.conversation.controllers

import android.view.View

import androidx.compose.runtime.internal.StabilityInferred

import com.google.android.material.snackbar.Snackbar
import com.evtetec.android.core.address.AddressSelectionFlow
import com.evtetec.android.core.appresources.R
import com.evtetec.android.core.navigation.feature.address.NavigationActionsAddress
import com.evtetec.android.core.ui.fragment.MpFragment
import com.evtetec.android.feature.chat.ConversationViewModel
import com.evtetec.android.feature.chat.conversation.helpers.SingleConversationAnalyticsHelper
import com.evtetec.android.feature.chat.databinding.ChatBoxContentsBinding

import nl.brisabex.android.MpApplication
import nl.brisabex.android.chat.ChatModuleConfig

@StabilityInferred(parameters = 0)
class SingleConversationAddressViewController(
    private val singleConversationFragment: MpFragment,
    private val conversationViewModel: ConversationViewModel,
    private val moduleConfig: ChatModuleConfig,
    fragmentView: View,
    private val analyticsHelper: SingleConversationAnalyticsHelper,
) {
    /**
     * Binds to the chat box views inside the fragment view, so fragmentView must contain that
     * layout.
     */
    private val binding = ChatBoxContentsBinding.bind(fragmentView)

    private fun onShareAddressClick() {
        val activity = singleConversationFragment.activity ?: return
        if (MpApplication.hasAConnection()) {
            val intent = NavigationActionsAddress.openAddressList(AddressSelectionFlow.SHARE)
                .putExtra("exit_with_animation", true)
            // 108: request code for the address selection result
            singleConversationFragment.startActivityForResult(intent, 108)
            // This must follow startActivityForResult for the slide-up animation to apply to that
            // transition.
            activity.overridePendingTransition(R.anim.slide_up_in, R.anim.stay)
            analyticsHelper.trackChatEvent("ChatAction", "ShareAddressClicked")
        } else {
            val snackBar = Snackbar.make(binding.chatInputLayout, activity.getString(R.string.noConnectionError), Snackbar.LENGTH_SHORT)
            snackBar.show()
        }
    }

    fun setShareAddressView() {
        with(binding) {
            shareAddress.visibility = if (moduleConfig.hasAddressSharing) View.VISIBLE else View.GONE
            shareAddress.setOnClickListener { onShareAddressClick() }
        }
    }
}
