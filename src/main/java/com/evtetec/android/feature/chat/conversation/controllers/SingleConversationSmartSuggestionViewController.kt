/*
 * Shows and hides the smart suggestion panel in a conversation. Showing inflates the panel's view
 * stub on first use, or makes the already inflated container visible. It then replaces the
 * container's content with a new SmartSuggestionFragment that receives the conversation id and the
 * suggestion list. Hiding sets the container to gone and removes the fragment found by its tag.
 * Both paths go through the fragment's activity and its fragment manager, and they stop at that
 * point when the fragment has no activity.
 */
package com.evtetec.android.feature.chat.conversation.controllers

import android.os.Bundle
import android.view.View
import android.view.ViewStub

import androidx.compose.runtime.internal.StabilityInferred

import com.evtetec.android.core.ui.fragment.MpFragment
import com.evtetec.android.core.ui.view.MultiScreenHelper
import com.evtetec.android.feature.chat.ConversationViewModel
import com.evtetec.android.feature.chat.R
import com.evtetec.android.feature.chat.conversation.suggestion.SmartSuggestionFragment

import nl.brisabex.android.datamodel.chat.MessageAction

@StabilityInferred(parameters = 0)
class SingleConversationSmartSuggestionViewController(
    private val singleConversationFragment: MpFragment,
    private val fragmentView: View,
    private val conversationViewModel: ConversationViewModel,
    private val conversationId: String,
) {
    private fun addSmartSuggestionFragment(smartSuggestionList: List<MessageAction>?) {
        val activity = singleConversationFragment.activity ?: return
        // No fragment is added unless a conversation is visible, and a null or empty list adds
        // nothing.
        conversationViewModel.visibleConversation ?: return
        if (smartSuggestionList != null && smartSuggestionList.isNotEmpty()) {
            val bundle = Bundle().apply {
                putString("conversationId", conversationId)
                // The list is copied into an ArrayList, which is Serializable, because the
                // incoming List type need not be.
                putSerializable("MessageActionList", ArrayList(smartSuggestionList))
            }
            val fragment = SmartSuggestionFragment().apply { arguments = bundle }
            activity.supportFragmentManager.beginTransaction()
                .replace(R.id.smartSuggestionFragment, fragment, "SmartSuggestionFragment")
                .commit()
        }
    }

    private fun getSmartSuggestionFragment(container: View) = container.findViewById<View>(R.id.smartSuggestionFragment)

    fun hideSmartSuggestionFragment() {
        val context = singleConversationFragment.activity ?: return
        MultiScreenHelper.changeVisibility(getSmartSuggestionFragment(fragmentView), View.GONE)
        val fragment = context.supportFragmentManager.findFragmentByTag("SmartSuggestionFragment")
        if (fragment != null) {
            context.supportFragmentManager.beginTransaction().remove(fragment).commit()
        }
    }

    fun showSmartSuggestionFragment(smartSuggestionList: List<MessageAction>) {
        val viewStub = fragmentView.findViewById<ViewStub?>(R.id.smartSuggestionViewStub)
        var view = getSmartSuggestionFragment(fragmentView)
        // findViewById returns the stub only before its first inflate, because inflating replaces
        // the stub in the hierarchy; later calls take the else branch.
        if (viewStub != null) {
            view = viewStub.inflate()
            MultiScreenHelper.changeVisibility(view, View.VISIBLE)
            view = getSmartSuggestionFragment(fragmentView)
        } else {
            MultiScreenHelper.changeVisibility(view, View.VISIBLE)
        }

        if (view != null) {
            addSmartSuggestionFragment(smartSuggestionList)
        }
    }
}
