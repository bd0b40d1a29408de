/*
 * Shows conversation menu options as rows in a fully expanded bottom sheet and reports the tapped
 * option's id to a view model shared with the host activity. The companion show() copies the
 * options into the fragment arguments. onViewCreated reads them back and hands them to a private
 * RecyclerView adapter. Tapping a row publishes that item's id and then dismisses the sheet. The
 * close button only dismisses, so nothing is published.
 */
package nl.brisabex.android.chat.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import nl.brisabex.android.utils.viewLifecycleBinding
import kotlin.jvm.JvmStatic
import nl.brisabex.android.R
import nl.brisabex.android.databinding.ChatMenuBottomsheetBinding

class ConversationsMenuFragment: BottomSheetDialogFragment() {
    private var binding by viewLifecycleBinding<ChatMenuBottomsheetBinding>()

    /**
     * Scoping to the activity lets the activity, or other fragments of it, observe clicks
     * published here, and the instance outlives this sheet's dismissal; the factory builds it
     * through its no-argument constructor.
     */
    private val singleChatMenuActionViewModel by activityViewModels<ConversationsMenuActionsViewModel> { ViewModelProvider.NewInstanceFactory() }

    override fun getTheme() = R.style.ConversationsMenuBottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ChatMenuBottomsheetBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            menuClose.setOnClickListener {
                dismiss()
            }

            chatMenu.layoutManager = LinearLayoutManager(requireContext())
            // The list is read with !!, so the fragment must be created through show(), the only
            // place that stores it under ARGS_MENU_ITEMS; otherwise this line throws.
            chatMenu.adapter = ConversationMenuAdapter(requireArguments().getParcelableArrayList<ConversationMenuOptionItem>(ARGS_MENU_ITEMS)!!)
        }

        // The dialog of a BottomSheetDialogFragment is a BottomSheetDialog, so the cast holds, and
        // STATE_EXPANDED opens the whole list at once instead of at peek height.
        val behavior = (dialog as BottomSheetDialog).behavior
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Inner so rows can reach the shared view model and dismiss(); the item list never changes
     * after creation, so no change notifications are sent.
     */
    private inner class ConversationMenuAdapter(private val menuItem: ArrayList<ConversationMenuOptionItem>): RecyclerView.Adapter<ConversationMenuAdapter.MenuItemViewHolder>() {

        inner class MenuItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val textView: AppCompatTextView = itemView.findViewById(R.id.menuItem)
        }

        override fun getItemCount(): Int {
           return menuItem.size
        }

        override fun onBindViewHolder(holderMenuItem: MenuItemViewHolder, position: Int) {
            holderMenuItem.textView.apply {
                text = menuItem[position].title
                // Zero for top and bottom leaves those sides without a drawable, giving each row a
                // start icon and an end icon only.
                setCompoundDrawablesWithIntrinsicBounds(menuItem[position].startIcon, 0, menuItem[position].endIcon, 0)
                setOnClickListener {
                    // Only the item id leaves this sheet, so ids within one menu must differ for a
                    // listener to tell rows apart.
                    singleChatMenuActionViewModel.publishClick(menuItem[position].id)
                    dismiss()
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuItemViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.chat_menu_bottomsheet_item, parent, false)
            return MenuItemViewHolder(view)
        }
    }

    companion object {
        private const val TAG = "user_chat_menu"

        private const val ARGS_MENU_ITEMS = "ARGS_MENU_ITEMS"

        @JvmStatic
        fun show(
            conversationMenuOptionItems: List<ConversationMenuOptionItem>,
            fragmentManager: FragmentManager,
            tag: String = TAG,
        ) {
            val fragment = ConversationsMenuFragment()
            // Copying into an ArrayList stores the items as a parcelable list, which onViewCreated
            // reads back under the same key with getParcelableArrayList.
            fragment.arguments = bundleOf(
                ARGS_MENU_ITEMS to ArrayList(conversationMenuOptionItems),
            )
            // With the default tag the sheet is registered as user_chat_menu, under which the
            // fragment manager can look it up.
            fragment.show(fragmentManager, tag)
        }
    }
}
