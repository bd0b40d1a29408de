/*
 * Shows and hides the smart-suggestion panel in a conversation view. The panel's container sits
 * behind a ViewStub that is inflated on the first show. Each show puts a fresh
 * SmartSuggestionFragment, holding the conversation id and the suggestion list, into that
 * container. Hiding collapses the container and removes the fragment, which it finds by the tag
 * used when adding.
 */
package nl.brisabex.android.chat.views.singleconversation

import android.os.Bundle
import android.view.View
import android.view.ViewStub

import java.util.ArrayList

import nl.brisabex.android.R
import nl.brisabex.android.chat.ConversationViewModel
import nl.brisabex.android.chat.SingleConversationFragment
import nl.brisabex.android.chat.suggestion.SmartSuggestionFragment
import nl.brisabex.android.datamodel.chat.MessageAction
import com.evtetec.android.core.ui.view.MultiScreenHelper

class SingleConversationSmartSuggestionViewController(
    private val singleConversationFragment: SingleConversationFragment,
    private val fragmentView: View,
    private val conversationViewModel: ConversationViewModel,
    private val conversationId: String
) {
    /**
     * Adds nothing when the fragment is detached, no conversation is visible, or the list is null
     * or empty. The container may then already be visible but empty.
     */
    private fun addSmartSuggestionFragment(smartSuggestionList: List<MessageAction>?) {
        val activity = singleConversationFragment.activity ?: return
        conversationViewModel.visibleConversation ?: return

        if (smartSuggestionList == null || smartSuggestionList.isEmpty()) return

        // Inside run, this is the Bundle. The list is copied into an ArrayList because
        // putSerializable needs a Serializable value, and a List type does not promise one.
        val smartSuggestionFragment = Bundle().run {
            putString("conversationId", conversationId)
            putSerializable("MessageActionList", ArrayList<MessageAction>(smartSuggestionList))
            SmartSuggestionFragment().apply { arguments = this@run }
        }

        // replace swaps out any earlier suggestion fragment in the container instead of stacking a
        // new one on top. The tag is what the hide method looks up.
        activity.supportFragmentManager.beginTransaction()
            .replace(
                R.id.smartSuggestionFragment,
                smartSuggestionFragment,
                "SmartSuggestionFragment"
            ).commit()
    }

    private fun getSmartSuggestionFragment(view: View): View? {
        return view.findViewById(R.id.smartSuggestionFragment)
    }

    fun hideSmartSuggestionFragment() {
        val activity = singleConversationFragment.activity ?: return
        // The container is found in this controller's view. The fragment is found through the
        // activity's fragment manager.
        MultiScreenHelper.changeVisibility(getSmartSuggestionFragment(fragmentView), View.GONE)

        val fragment = activity.supportFragmentManager.findFragmentByTag(
            "SmartSuggestionFragment"
        )
        if (fragment != null) {
            activity.supportFragmentManager.beginTransaction()
                .remove(fragment)
                .commit()
        }
    }

    fun showSmartSuggestionFragment(smartSuggestionList: List<MessageAction>) {
        // Once inflated, a ViewStub replaces itself in the hierarchy. Only the first show finds
        // the stub and inflates it; later shows find the container directly.
        val smartSuggestionViewStub = fragmentView.findViewById<ViewStub>(R.id.smartSuggestionViewStub)
        var smartSuggestionFragment = getSmartSuggestionFragment(fragmentView)

        // The container is only available after the stub has been inflated
        if (smartSuggestionViewStub != null) {
            MultiScreenHelper.changeVisibility(smartSuggestionViewStub.inflate(), View.VISIBLE)
            smartSuggestionFragment = getSmartSuggestionFragment(fragmentView)
        } else {
            MultiScreenHelper.changeVisibility(smartSuggestionFragment, View.VISIBLE)
        }

        // Adds the fragment only when a container exists to host it.
        if (smartSuggestionFragment != null) {
            addSmartSuggestionFragment(smartSuggestionList)
        }
    }
}
