/*
 * Shows a horizontal row of message-action suggestions and passes each tap to the conversation
 * view model shared with the host activity. onCreate reads the initial list from the arguments and
 * gets the view model. onViewCreated builds the adapter from that list and then observes the view
 * model's suggestion list, which replaces the adapter's contents. Both the adapter and the view
 * model must exist before the observer can fire.
 */
package nl.brisabex.android.chat.suggestion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nl.brisabex.android.utils.viewLifecycleBinding
import nl.brisabex.android.chat.ConversationViewModel
import nl.brisabex.android.chat.ConversationViewModelFactory
import nl.brisabex.android.databinding.SmartSuggestionsBinding
import nl.brisabex.android.datamodel.chat.MessageAction

class SmartSuggestionFragment : Fragment(),
    SmartSuggestionsAdapter.SmartSuggestionClickListener {

    /**
     * Assigned in onCreateView, so it can only be read after that, as onViewCreated does.
     */
    private var binding: SmartSuggestionsBinding by viewLifecycleBinding()
    private lateinit var smartSuggestionsAdapter: SmartSuggestionsAdapter
    private lateinit var conversationId: String
    private lateinit var messageActionList: List<MessageAction>
    private lateinit var viewModel: ConversationViewModel

    private fun initObserver() {
        // LiveData delivers only once the fragment's view is started, which is after onViewCreated
        // has created the adapter. Null or empty lists are skipped, so the last shown suggestions
        // stay on screen.
        viewModel.smartSuggestionList.observe(viewLifecycleOwner) { list ->
            if (list != null && list.isNotEmpty()) {
                smartSuggestionsAdapter.messageActionList = list
                smartSuggestionsAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when the fragment has no arguments, and the !! throws when the
        // conversationId string is absent.
        conversationId = requireArguments().getString("conversationId")!!
        // The list must be stored as an ArrayList under MESSAGE_ACTION_LIST; a missing value or
        // any other type makes the cast throw.
        messageActionList = requireArguments().getSerializable(MESSAGE_ACTION_LIST) as ArrayList<MessageAction>

        val factory = ConversationViewModelFactory()
        // The activity is the owner, so the fragment gets the same ConversationViewModel instance
        // as the activity and any other fragment that also uses the activity as owner.
        val viewModelProvider = ViewModelProvider(requireActivity(), factory)
        viewModel = viewModelProvider.get(ConversationViewModel::class.java)
    }

    override fun onSmartSuggestionClicked(messageAction: MessageAction) {
        viewModel.onSmartSuggestionClicked(messageAction)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        smartSuggestionsAdapter = SmartSuggestionsAdapter(messageActionList, this)

        val smartSuggestionRecyclerView = binding.smartSuggestionRecyclerView
        smartSuggestionRecyclerView.setHasFixedSize(true)
        smartSuggestionRecyclerView.layoutManager = LinearLayoutManager(
            smartSuggestionRecyclerView.context, LinearLayoutManager.HORIZONTAL, false
        )
        smartSuggestionRecyclerView.adapter = smartSuggestionsAdapter
        smartSuggestionsAdapter.notifyDataSetChanged()
        initObserver()
    }

    /**
     * The return type is narrowed to RecyclerView, which requires the inflated layout's root to be
     * the recycler itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): RecyclerView {
        binding = SmartSuggestionsBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    companion object {
        const val TAG = "SmartSuggestionFragment"
        /**
         * This is the argument key read in onCreate, so callers that build this fragment must put
         * the list under it.
         */
        const val MESSAGE_ACTION_LIST = "MessageActionList"
    }
}
