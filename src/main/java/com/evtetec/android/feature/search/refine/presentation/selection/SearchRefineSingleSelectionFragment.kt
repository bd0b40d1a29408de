/*
 * Single-choice refine screen: a RecyclerView lists the passed values and preselects the prior
 * choice when it converts. Any tap or clear immediately returns the result and closes the
 * activity. A tap yields a one-element value list with the tapped position, and clear yields an
 * empty list with no position. The clear menu item shows only when a prior selection was passed
 * in.
 */
package com.evtetec.android.feature.search.refine.presentation.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.evtetec.android.feature.search.data.SearchAttribute
import com.evtetec.android.feature.search.data.SearchAttributeValue
import com.evtetec.android.feature.search.data.SearchItemAttributeSelection
import com.evtetec.android.feature.search.databinding.FragmentSearchRefineSingleSelectionBinding
import com.evtetec.android.feature.search.refine.presentation.adapter.SearchRefineAdapter
import unnamed.toSearchItemAttributeSelectionList
import unnamed.viewLifecycleBinding

class SearchRefineSingleSelectionFragment : SearchRefineSelectionFragment() {

    private var binding: FragmentSearchRefineSingleSelectionBinding by viewLifecycleBinding()
    /**
     * Lazy per fragment instance, so the same adapter is reattached if the view is recreated.
     */
    private val adapter by lazy { SearchRefineAdapter() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentSearchRefineSingleSelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The layout's root is the RecyclerView itself.
        with(binding.root) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this.context)
            adapter = this@SearchRefineSingleSelectionFragment.adapter
        }

        with(adapter) {
            addItems(attributeValues)
            setItemClickListener { item ->
                onItemClickListener(item)
            }
            // Preselection is skipped when there was no prior choice or when its conversion
            // returns null.
            run {
                val itemSelected = attributeSelected ?: return@run
                val selected = itemSelected.toSearchItemAttributeSelectionList(numberFormatter) ?: return@run
                setSelected(selected)
            }
        }
    }

    /**
     * Null maps to an empty list; otherwise the tapped item becomes a one-element list converted
     * with the shared formatter.
     */
    private fun getAttributeSelected(
        item: SearchItemAttributeSelection?,
    ): List<SearchAttributeValue> = if (item == null) {
        emptyList()
    } else {
        listOf(item).map { it.toSearchAttributeValue(numberFormatter) }.toList()
    }

    override fun onItemClickListener(selected: SearchItemAttributeSelection?) {
        finishWithResult(getAttributeSelected(selected), selected?.position)
    }

    override fun onClearSelectionListener() {
        // Clears the adapter's highlight before finishing with an empty list and a null position.
        adapter.clearSelected()
        finishWithResult(emptyList())
    }

    /**
     * Clear is offered only when a prior selection was passed in.
     */
    override fun shouldDisplayClearMenuItem(): Boolean =
        attributeSelected != null

    companion object {

        /**
         * The keys must match those the base class reads; values are read back as a list of
         * SearchAttributeSelection.
         */
        @JvmStatic
        fun newInstance(
            attributeRoot: SearchAttribute,
            values: List<Any>?,
            item: SearchAttribute?,
        ) = SearchRefineSingleSelectionFragment().apply {
            arguments = bundleOf(
                "args_search_attribute_key" to attributeRoot,
                "args_search_attribute_values" to values,
                "args_item_selected" to item,
            )
        }
    }
}
