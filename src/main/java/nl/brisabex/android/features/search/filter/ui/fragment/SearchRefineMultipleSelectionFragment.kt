/*
 * Shows attribute values as a list in which several can be selected, and returns the chosen ones
 * to the hosting activity. The adapter starts from the previously selected attribute and gets the
 * available values once the view exists. Each tap recomputes whether anything is selected, which
 * shows or hides the clear menu item and the apply button group. Apply converts the selection and
 * passes it to finishWithResult.
 */
package nl.brisabex.android.features.search.filter.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.evtetec.core.designsystem.utils.toVisibility
import nl.brisabex.android.R
import nl.brisabex.android.capi.json.JsonSearchResult
import nl.brisabex.android.databinding.FragmentSearchRefineMultipleSelectionBinding
import nl.brisabex.android.features.search.filter.basic.model.SearchItemAttributeSelection
import nl.brisabex.android.features.search.filter.basic.model.toSearchItemAttributeSelectionList
import nl.brisabex.android.features.search.filter.ui.adapter.SearchRefineMultipleSelectionAdapter
import nl.brisabex.android.utils.viewLifecycleBinding

class SearchRefineMultipleSelectionFragment : SearchRefineSelectionFragment() {

    private var binding by viewLifecycleBinding<FragmentSearchRefineMultipleSelectionBinding>()

    /**
     * Built on first access in onViewCreated, so the arguments must already be set; it then lives
     * as long as the fragment, not the view.
     */
    private val adapter by lazy {
        val items = attributeSelected?.toSearchItemAttributeSelectionList()
        SearchRefineMultipleSelectionAdapter(items, ::onItemClickListener)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentSearchRefineMultipleSelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = this@SearchRefineMultipleSelectionFragment.adapter
        }

        binding.btnApply.setOnClickListener(onBtnApplyClickedListener())

        // Items are added after the adapter is attached, and displayButtons follows so any
        // preselected items show the buttons from the start.
        adapter.addItems(attributeValues)
        displayButtons()
    }

    /**
     * The tapped item is ignored; visibility is recomputed from the adapter's whole selection.
     */
    override fun onItemClickListener(selected: SearchItemAttributeSelection?) {
        displayButtons()
    }

    private fun displayButtons() {
        val areItemsSelected = adapter.selected.isNotEmpty()
        // The menu stays null until onCreateOptionsMenu runs, and then only the button group
        // changes.
        menu?.findItem(R.id.clear)?.apply { isVisible = areItemsSelected }
        binding.groupButton.visibility = areItemsSelected.toVisibility()
    }

    private fun onBtnApplyClickedListener(): View.OnClickListener =
        View.OnClickListener { _ ->
            finishWithResult(
                adapter.selected.map(SearchItemAttributeSelection::toSearchAttributeValue),
            )
        }

    /**
     * Looks only at the selection passed in the arguments and gives false when it or its values
     * are null or empty.
     */
    override fun shouldDisplayClearMenuItem(): Boolean =
        attributeSelected?.values?.isNotEmpty() ?: false

    override fun onClearSelectionListener() {
        adapter.clearSelected()
    }

    companion object {

        /**
         * Use this factory method to create a new instance of this fragment using the provided parameters.
         *
         * @return A new instance of fragment SearchRefineMultipleSelectionFragment.
         */
        @JvmStatic
        fun newInstance(
            attributeRoot: JsonSearchResult.SearchAttribute,
            attributeValues: List<Any>?,
            attributeSelected: JsonSearchResult.SearchAttribute?,
        ): SearchRefineMultipleSelectionFragment =
            SearchRefineMultipleSelectionFragment().apply {
                // These keys must match the ones the base class reads.
                arguments = bundleOf(
                    "args_search_attribute_key" to attributeRoot,
                    "args_search_attribute" to attributeValues,
                    "args_item_selected" to attributeSelected,
                )
            }
    }
}
