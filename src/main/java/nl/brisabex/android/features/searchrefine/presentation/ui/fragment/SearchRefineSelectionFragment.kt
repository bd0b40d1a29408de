/*
 * Base for screens that pick values for a search refine attribute. It reads the root attribute,
 * the selectable values and any earlier selection lazily from the arguments. It also owns an
 * options menu with a clear item, whose visibility and action each subclass supplies.
 * finishWithResult wraps the chosen values in a new attribute carrying the root's id and key,
 * returns it to the activity as RESULT_OK, and finishes it.
 */
package nl.brisabex.android.features.searchrefine.presentation.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf
import nl.brisabex.android.fragment.MpFragment
import nl.brisabex.android.R
import nl.brisabex.android.capi.json.JsonSearchResult
import nl.brisabex.android.features.searchrefine.data.SearchAttributeSelection
import nl.brisabex.android.features.searchrefine.data.SearchItemAttributeSelection

/**
 * Base fragment for selecting values of a search refine attribute.
 */
@StabilityInferred(parameters = 0)
abstract class SearchRefineSelectionFragment : MpFragment() {
    abstract fun shouldDisplayClearMenuItem(): Boolean
    abstract fun onItemClickListener(selected: SearchItemAttributeSelection?)
    abstract fun onClearSelectionListener()

    /**
     * Null until onCreateOptionsMenu runs. Subclasses use it to toggle items after the menu
     * exists.
     */
    var menu: Menu? = null
    /**
     * Evaluated on first access. The safe cast turns a missing or mismatched value into null,
     * while attributeRoot's hard cast throws when its key is absent.
     */
    val attributeSelected by lazy {
        requireArguments().getSerializable("args_item_selected") as? JsonSearchResult.SearchAttribute
    }
    val attributeRoot by lazy { requireArguments().getSerializable("args_search_attribute_key") as JsonSearchResult.SearchAttribute }
    val attributeValues by lazy {
        requireArguments().getSerializable("args_search_attribute_values") as? List<SearchAttributeSelection>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, the menu callbacks below are never invoked.
        setHasOptionsMenu(true)
    }

    fun finishWithResult(
        selected: List<JsonSearchResult.SearchAttributeValue>?,
        position: Int? = null
    ) {
        // Both putExtras calls merge into the same extras. A null position is stored under its key
        // as null.
        val returnIntent = Intent().apply {
            val selectedItem = JsonSearchResult.SearchAttribute().apply {
                id = this@SearchRefineSelectionFragment.attributeRoot.id
                key = this@SearchRefineSelectionFragment.attributeRoot.key
                values = selected
            }
            putExtras(bundleOf("args_item_selected" to selectedItem))
            putExtras(bundleOf("args_attribute_selected_position" to position))
        }

        // When the fragment is detached, activity is null, so no result is set and nothing
        // finishes.
        with(activity) {
            this?.setResult(Activity.RESULT_OK, returnIntent)
            this?.finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        this.menu = menu
        inflater.inflate(R.menu.menu_search_refine_selection, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = if (item.itemId == R.id.clear) {
        onClearSelectionListener()
        true
    } else {
        super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Recomputed each time the menu is prepared, so it replaces any visibility set earlier
        // through the menu field.
        menu.findItem(R.id.clear).isVisible = shouldDisplayClearMenuItem()
    }
}
