/*
 * Shows a bottom sheet where the user picks one attribute value from a horizontal list, edits
 * free-text tags, or both, as described by a serialized UserInputRequest.Tags passed in the
 * arguments. onCreate reads the request and an activity-scoped ImViewModel, and onViewCreated
 * builds the views from that request. The chosen key and the text go to the view model only in
 * onDismiss. The done button, the Enter key and a selection made when there is no tags block all
 * call dismiss. On tablets the sheet is stretched to full height and its peek height is set to a
 * third of the screen.
 */
package nl.brisabex.android.features.placing.syi.im.tags

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import nl.brisabex.android.R
import nl.brisabex.android.databinding.SaleabilityBottomSheetBinding
import nl.brisabex.android.features.placing.syi.im.ImViewModel
import nl.brisabex.android.features.placing.syi.im.UserInputRequest
import nl.brisabex.android.features.placing.syi.im.activity.imViewModelFactory
import nl.brisabex.android.utils.toVisibility

class TagsBottomSheetDialogFragment : BottomSheetDialogFragment(), View.OnKeyListener {

    private lateinit var binding: SaleabilityBottomSheetBinding
    private lateinit var viewModel: ImViewModel

    /**
     * Set in onCreate and read in onViewCreated, so onCreate must run first.
     */
    private lateinit var request: UserInputRequest.Tags

    /**
     * Starts as the first preselected key, or null if there is none, and is overwritten whenever
     * the user picks a value.
     */
    private var selectedValueKey: String? = null

    private var adapter: SelectableAttributesAdapter? = null

    companion object {
        private const val EXTRA_REQUEST = "view_state"
        const val TAG = "TagsBottomSheetDialogFragment"

        /**
         * Callers must use this factory, because onCreate reads the request through
         * requireArguments and throws if no arguments are set.
         */
        fun create(request: UserInputRequest.Tags) =
            TagsBottomSheetDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(EXTRA_REQUEST, request)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so the result lands in the same ImViewModel instance the opening
        // screen uses.
        viewModel = ViewModelProvider(requireActivity(), imViewModelFactory).get(ImViewModel::class.java)
        request = requireArguments().getSerializable(EXTRA_REQUEST) as UserInputRequest.Tags
        // Only one key is kept: selectedKeys of ["a", "b"] gives "a".
        selectedValueKey = request.attribute?.selectedKeys?.firstOrNull()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SaleabilityBottomSheetBinding.inflate(layoutInflater)
        return binding.root
    }

    private fun adjustPeekHeightForTablet() {
        // Lets the sheet container fill the dialog's height before the peek height is applied.
        dialog?.findViewById<View>(R.id.design_bottom_sheet)
            ?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Posted so the view is attached and its parent's CoordinatorLayout params and
        // BottomSheetBehavior can be read; the casts throw if the parent is anything else.
        view?.post {
            val displayMetrics = DisplayMetrics()
            (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
            val height = displayMetrics.heightPixels
            // A screen 2400 px high gives a peek height of 800 px.
            val maxPeekHeight = height / 3
            // adapt state
            (requireView().parent as View)
                .layoutParams.let {
                    (it as CoordinatorLayout.LayoutParams).behavior.let {
                        (it as BottomSheetBehavior<*>).peekHeight = maxPeekHeight
                    }
                }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        var text = binding.tagsValueView?.text?.toString()
        // The literal text "null" and whitespace-only text are both stored as no tags, so "  "
        // becomes null.
        if (text == "null" || text?.isBlank() == true) {
            text = null
        }
        // This is the only place where the fragment's result is handed to the view model.
        viewModel.setAttributeAndTag(valueKey = selectedValueKey, tags = text)
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        // set the height of the dialog to match parent
        val tablet = resources.getBoolean(R.bool.isTabletForVip)
        if (tablet) {
            adjustPeekHeightForTablet()
        }
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Only the down event of Enter dismisses. Returning true consumes that key, while all
        // other keys return false and reach the field as usual.
        return if (event?.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            dismiss()
            true
        } else {
            false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val attribute = request.attribute
        // The tags block is shown only when tagsContent exists, and the attribute list only when
        // the attribute has a heading.
        val tagsBlockVisible = request.tagsContent != null
        val attributeVisible = attribute?.heading != null

        binding.attributeHeading.isVisible = attributeVisible
        binding.attributesRecyclerView.isVisible = attributeVisible

        binding.attributeHeading.text = attribute?.heading

        adapter = SelectableAttributesAdapter(
            initialAttributes = attribute?.values,
            initialSelectedAttributeKeys = attribute?.selectedKeys,
            listener = object : AttributeSelectedListener {
                override fun onAttributeSelected(selectedAttributePos: Int) {
                    // Maps the clicked position back to its value key; a position outside the list
                    // yields null.
                    selectedValueKey = attribute?.values?.getOrNull(selectedAttributePos)?.key
                    // Without a tags block the selection is the only input, so the sheet closes at
                    // once and onDismiss saves the key.
                    if (!tagsBlockVisible) {
                        dismiss()
                    }
                }
            }
        )

        binding.attributesRecyclerView.adapter = adapter
        binding.attributesRecyclerView.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }

        binding.tagsBlock.visibility = tagsBlockVisible.toVisibility()

        binding.tagsHeadingView.text = request.tagsContent?.heading
        binding.tagsMessageView.text = request.tagsContent?.body
        binding.tagsValueView.setText(request.tags)
        // Selecting all the existing text lets typing replace the current tags outright.
        binding.tagsValueView.selectAll()
        binding.tagsValueView.setOnKeyListener(this)
        binding.tagsDoneButton.setOnClickListener { dismiss() }
    }
}
