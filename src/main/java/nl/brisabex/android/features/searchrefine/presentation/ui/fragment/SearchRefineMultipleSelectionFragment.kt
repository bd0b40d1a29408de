/*
 * Shows the values of one search refine attribute as a list where several can be chosen, and
 * returns the chosen ones to the hosting activity. It loads the values and any earlier selection
 * from the arguments into the adapter. The apply button group and the clear menu item are shown
 * only while at least one item is selected. Apply converts the adapter's selection and passes it
 * to the base class, which sets the result and finishes the activity.
 */
package nl.brisabex.android.features.searchrefine.presentation.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import nl.brisabex.android.utils.viewLifecycleBinding
import com.evtetec.core.designsystem.utils.toVisibility
import nl.brisabex.android.R
import nl.brisabex.android.capi.json.JsonSearchResult
import nl.brisabex.android.databinding.FragmentSearchRefineMultipleSelectionBinding
import nl.brisabex.android.features.searchrefine.data.SearchItemAttributeSelection
import nl.brisabex.android.features.searchrefine.data.toSearchItemAttributeSelectionList
import nl.brisabex.android.features.searchrefine.presentation.adapter.SearchRefineMultipleSelectionAdapter

@StabilityInferred(parameters = 0)
class SearchRefineMultipleSelectionFragment : SearchRefineSelectionFragment() {
    /**
     * Assigned in onCreateView and read from later view callbacks.
     */
    private var binding by viewLifecycleBinding<FragmentSearchRefineMultipleSelectionBinding>()

    /**
     * Created once per fragment instance, so the same adapter is reattached whenever the view is
     * recreated.
     */
    private val adapter by lazy { SearchRefineMultipleSelectionAdapter() }

    /**
     * Both controls follow the adapter's current selection: with zero selected items the clear
     * item and the button group are hidden, and with one or more they are shown. The menu is null
     * until the options menu is created, so in that case only the button group is updated.
     */
    private fun displayButtons() {
        val hasSelectedData = adapter.getSelected().isNotEmpty()
        menu?.findItem(R.id.clear)?.isVisible = hasSelectedData
        binding.groupButton.visibility = hasSelectedData.toVisibility()
    }

    /**
     * Maps each selected item in the order getSelected returns it. No position is passed, so the
     * result's position extra stays null.
     */
    private fun onBtnApplyClickedListener(): View.OnClickListener = View.OnClickListener {
        val values = adapter.getSelected().map { it.toSearchAttributeValue() }

        finishWithResult(values)
    }

    /**
     * Used when the menu is prepared, and it reads the incoming selection rather than the adapter.
     * A null selection or null values gives false.
     */
    override fun shouldDisplayClearMenuItem(): Boolean {
        val attributeSelected = attributeSelected
        return attributeSelected?.values?.isNotEmpty() ?: false
    }

    override fun onClearSelectionListener() {
        adapter.clearSelected()
    }

    /**
     * The clicked item is ignored, and visibility is recomputed from the adapter's whole
     * selection.
     */
    override fun onItemClickListener(selected: SearchItemAttributeSelection?) {
        displayButtons()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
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

        // Previous selection from the arguments is converted and applied after the items are
        // added. When there is no previous selection, nothing is preselected.
        adapter.run {
            addItems(attributeValues)
            setItemClickListener(::onItemClickListener)
            attributeSelected?.toSearchItemAttributeSelectionList()?.run { setSelected(this) }
        }

        // Syncs the controls with the selection restored just above.
        displayButtons()
    }

    companion object {
        /**
         * Call this method to create a new instance of this Fragment.
         *
         * @param attributeRoot           The [JsonSearchResult.SearchAttribute]
         * @param attributeValues       The values that can be selected
         * @param attributeSelected     The selected [JsonSearchResult.SearchAttribute] value
         * @return the newly created fragment.
         */
        @JvmStatic
        fun newInstance(
            attributeRoot: JsonSearchResult.SearchAttribute,
            attributeValues: List<Any>?,
            attributeSelected: JsonSearchResult.SearchAttribute?
        ): SearchRefineMultipleSelectionFragment = SearchRefineMultipleSelectionFragment().apply {
            // These keys must match the ones the base class reads lazily; "args_item_selected" is
            // also the key used for the returned result.
            arguments = bundleOf(
                "args_search_attribute_key" to attributeRoot,
                "args_search_attribute_values" to attributeValues,
                "args_item_selected" to attributeSelected
            )
        }
    }
}
