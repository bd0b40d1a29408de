/*
 * Shows a list of attribute values in which tapping one immediately returns it as the only
 * selection. Inputs travel in the argument bundle that newInstance builds. The lazily created
 * adapter is preselected with the first entry of the current selection and reports taps back to
 * this fragment, which converts them and calls finishWithResult.
 */
package nl.brisabex.android.features.search.filter.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import nl.brisabex.android.capi.json.JsonSearchResult
import nl.brisabex.android.databinding.FragmentSearchRefineSingleSelectionBinding
import nl.brisabex.android.features.search.filter.basic.model.SearchItemAttributeSelection
import nl.brisabex.android.features.search.filter.basic.model.toSearchItemAttributeSelectionList
import nl.brisabex.android.features.search.filter.ui.adapter.SearchRefineSingleSelectionAdapter
import nl.brisabex.android.utils.viewLifecycleBinding

class SearchRefineSingleSelectionFragment : SearchRefineSelectionFragment() {

    companion object {
        @JvmStatic
        fun newInstance(
            attributeRoot: JsonSearchResult.SearchAttribute,
            attributeValues: List<Any>?,
            attributeSelected: JsonSearchResult.SearchAttribute?) =
                SearchRefineSingleSelectionFragment().apply {
                    // The root attribute is always stored, while the values and the prior
                    // selection may be null.
                    arguments = bundleOf(
                        "args_search_attribute_key" to attributeRoot,
                        "args_search_attribute" to attributeValues,
                        "args_item_selected" to attributeSelected
                    )
        }
    }

    private var binding: FragmentSearchRefineSingleSelectionBinding by viewLifecycleBinding()
    /**
     * The adapter is built on first use, so attributeSelected is read at that moment. Only the
     * first converted selection entry is preselected, and a null selection preselects nothing.
     */
    private val adapter: SearchRefineSingleSelectionAdapter by lazy {
        SearchRefineSingleSelectionAdapter(attributeSelected?.toSearchItemAttributeSelectionList()?.firstOrNull(), ::onItemClickListener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSearchRefineSingleSelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding.root is the RecyclerView itself, so inside this block the bare name adapter
        // means the view's property. The fragment's adapter therefore needs the qualified this@
        // reference.
        with(binding.root) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = this@SearchRefineSingleSelectionFragment.adapter
            this@SearchRefineSingleSelectionFragment.adapter.addItems(attributeValues)
        }
    }

    /**
     * Wraps a single choice into the list shape that finishWithResult takes: null gives an empty
     * list, and otherwise the list holds exactly one converted value.
     */
    private fun getAttributeSelected(selected: SearchItemAttributeSelection?): List<JsonSearchResult.SearchAttributeValue> {
        if (selected == null) return emptyList()
        return listOf(selected).map { it.toSearchAttributeValue() }.toList()
    }

    /**
     * A tap ends the screen at once, passing the item's position alongside, or null when nothing
     * was chosen.
     */
    override fun onItemClickListener(selected: SearchItemAttributeSelection?) {
        finishWithResult(getAttributeSelected(selected), selected?.position)
    }
    /**
     * Clears the adapter's highlight, then finishes with a null result, which differs from the
     * empty list sent for a null tap.
     */
    override fun onClearSelectionListener() {
        adapter.clearSelected()
        finishWithResult(null)
    }
    /**
     * Clear is offered only when a previous selection exists.
     */
    override fun shouldDisplayClearMenuItem(): Boolean {
        return attributeSelected != null
    }
}
