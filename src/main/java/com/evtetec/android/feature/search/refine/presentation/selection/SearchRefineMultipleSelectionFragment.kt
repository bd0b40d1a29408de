/*
 * Lets the user pick several values of one search attribute from a list and returns them through
 * finishWithResult. onViewCreated fills the adapter with attributeValues and restores the earlier
 * selection from attributeSelected. It then sets the visibility of the apply button group and the
 * clear menu item, and each item click repeats that check. Apply converts the adapter's selected
 * items back to attribute values, and clear empties the adapter's selection.
 */
package com.evtetec.android.feature.search.refine.presentation.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.evtetec.android.feature.search.data.SearchAttribute
import com.evtetec.android.feature.search.data.SearchItemAttributeSelection
import com.evtetec.android.feature.search.databinding.FragmentSearchRefineMultipleSelectionBinding
import com.evtetec.android.feature.search.refine.presentation.adapter.SearchRefineAdapter
import unnamed.SearchStringResources
import unnamed.toSearchItemAttributeSelectionList
import unnamed.toVisibility
import unnamed.viewLifecycleBinding

class SearchRefineMultipleSelectionFragment : SearchRefineSelectionFragment() {

    /**
     * Assigned in onCreateView and then read in onViewCreated and displayButtons, so those calls
     * depend on the view having been inflated first.
     */
    private var binding: FragmentSearchRefineMultipleSelectionBinding by viewLifecycleBinding()
    private val adapter by lazy { SearchRefineAdapter() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSearchRefineMultipleSelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = this@SearchRefineMultipleSelectionFragment.adapter
        }

        binding.btnApply.setOnClickListener(onBtnApplyClickedListener())

        adapter.addItems(attributeValues)
        adapter.setItemClickListener(::onItemClickListener)
        // When there is no earlier selection, nothing is restored and the list starts with no item
        // selected.
        attributeSelected
            ?.toSearchItemAttributeSelectionList(numberFormatter)
            ?.let { adapter.setSelected(it) }
        // Runs only after the earlier selection is restored, so a preselected attribute shows the
        // buttons as soon as the view appears.
        displayButtons()
    }

    override fun onClearSelectionListener() {
        adapter.clearSelected()
    }

    /**
     * The clicked item is ignored; visibility is recomputed from the adapter's current selection.
     */
    override fun onItemClickListener(item: SearchItemAttributeSelection?) {
        displayButtons()
    }

    /**
     * Checks the selection passed in at creation, not the adapter's current one; displayButtons
     * later sets the same menu item from the adapter.
     */
    override fun shouldDisplayClearMenuItem() = !attributeSelected?.values.isNullOrEmpty()

    /**
     * Converts each selected item with the same numberFormatter used to restore the selection, and
     * keeps the adapter's selection order.
     */
    private fun onBtnApplyClickedListener() = View.OnClickListener {
        finishWithResult(
            adapter
                .selected
                .map { it.toSearchAttributeValue(numberFormatter) }
        )
    }

    // The clear menu item and the apply button are only shown while something is selected
    private fun displayButtons() {
        val isVisible = adapter.selected.isNotEmpty()
        menu?.findItem(SearchStringResources.id.clear)?.isVisible = isVisible
        binding.groupButton.visibility = isVisible.toVisibility()
    }

    companion object {
        @JvmStatic fun newInstance(
            attributeRoot: SearchAttribute,
            attributeValues: List<Any>?,
            attributeSelected: SearchAttribute?
        ): SearchRefineMultipleSelectionFragment {
            return SearchRefineMultipleSelectionFragment().apply {
                arguments = bundleOf(
                    SearchRefineSelectionActivity.ARGS_SEARCH_ATTRIBUTE_ROOT to attributeRoot,
                    SearchRefineSelectionActivity.ARGS_SEARCH_ATTRIBUTE_VALUES to attributeValues,
                    SearchRefineSelectionActivity.ARGS_ATTRIBUTE_SELECTED to attributeSelected
                )
            }
        }
    }
}
