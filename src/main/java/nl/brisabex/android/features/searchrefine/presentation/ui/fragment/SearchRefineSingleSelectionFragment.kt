/*
 * Shows a vertical list of attribute values in a single-selection adapter, marks any earlier
 * selection and returns the chosen value to the base class through finishWithResult. newInstance
 * stores the inputs in the arguments bundle, onCreateView inflates the binding, and onViewCreated
 * wires the list, adapter and click handler in that order. A tap returns a list of zero or one
 * values with the row position, while clearing returns a null selection.
 */
package nl.brisabex.android.features.searchrefine.presentation.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager

import nl.brisabex.android.utils.viewLifecycleBinding

import nl.brisabex.android.capi.json.JsonSearchResult
import nl.brisabex.android.databinding.FragmentSearchRefineSingleSelectionBinding
import nl.brisabex.android.features.searchrefine.data.SearchItemAttributeSelection
import nl.brisabex.android.features.searchrefine.data.toSearchItemAttributeSelectionList
import nl.brisabex.android.features.searchrefine.presentation.adapter.SearchRefineSingleSelectionAdapter

/**
 * A fragment used to display a list of items wrapped in a [JsonSearchResult.SearchAttribute]
 * for which single selection can be performed
 */
class SearchRefineSingleSelectionFragment : SearchRefineSelectionFragment() {

    companion object {

        @JvmStatic
        fun newInstance(
            attributeRoot: JsonSearchResult.SearchAttribute,
            attributeValues: List<Any?>?,
            attributeSelected: JsonSearchResult.SearchAttribute?
        ): SearchRefineSingleSelectionFragment =
            SearchRefineSingleSelectionFragment().apply {
                // bundleOf stores each value under its string key and throws
                // IllegalArgumentException for a value type a Bundle cannot hold.
                arguments = bundleOf(
                    "args_search_attribute_key" to attributeRoot,
                    "args_search_attribute_values" to attributeValues,
                    "args_item_selected" to attributeSelected
                )
            }
    }

    /**
     * Lazy, so one adapter is kept for the fragment's life and reattached to each new list view in
     * onViewCreated.
     */
    private val adapter by lazy {
        SearchRefineSingleSelectionAdapter()
    }

    /**
     * Must be assigned in onCreateView before onViewCreated reads it.
     */
    private var binding: FragmentSearchRefineSingleSelectionBinding by viewLifecycleBinding()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = FragmentSearchRefineSingleSelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.root) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            this.adapter = this@SearchRefineSingleSelectionFragment.adapter
        }
        with(adapter) {
            // The values are loaded before the earlier selection is applied to them.
            addItems(attributeValues)
            setItemClickListener(this@SearchRefineSingleSelectionFragment::onItemClickListener)
            // This lambda's attributeValues is the selected attribute, not the list loaded above;
            // nothing is marked if the attribute is null or converts to null.
            attributeSelected?.let { attributeValues ->
                attributeValues.toSearchItemAttributeSelectionList()?.let { items ->
                    setSelected(items)
                }
            }
        }
    }

    private fun getAttributeSelected(
        selected: SearchItemAttributeSelection?
    ): List<JsonSearchResult.SearchAttributeValue> =
        if (selected == null) {
            emptyList()
        } else {
            // A non-null selection becomes a one-element list, for example a tapped row maps to
            // listOf(its value), and null becomes an empty list.
            listOf(selected).map { it.toSearchAttributeValue() }.toList()
        }

    /**
     * The clear item is shown only when the fragment opened with a selection.
     */
    override fun shouldDisplayClearMenuItem(): Boolean =
        attributeSelected != null

    override fun onItemClickListener(selected: SearchItemAttributeSelection?) {
        // A null tap sends an empty list and a null position, unlike clearing, which sends a null
        // selection.
        finishWithResult(
            selected = getAttributeSelected(selected),
            position = selected?.position
        )
    }

    override fun onClearSelectionListener() {
        adapter.clearSelected()
        finishWithResult(selected = null)
    }
}
