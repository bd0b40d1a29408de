/*
 * Base for refine screens: reads its input attributes lazily from the arguments, owns an options
 * menu with a clear item, and sends a chosen selection back to the hosting activity. Subclasses
 * decide when clear shows, what it does and how taps react.
 */
package nl.brisabex.android.features.search.filter.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.os.bundleOf
import com.evtetec.android.core.ui.fragment.MpFragment
import nl.brisabex.android.R
import nl.brisabex.android.capi.json.JsonSearchResult
import nl.brisabex.android.features.search.filter.basic.model.SearchAttributeSelection
import nl.brisabex.android.features.search.filter.basic.model.SearchItemAttributeSelection

abstract class SearchRefineSelectionFragment : MpFragment() {
    var menu: Menu? = null

    val attributeSelected by lazy {
        // Gives null when the argument is missing or of another type.
        requireArguments().getSerializable("args_item_selected") as? JsonSearchResult.SearchAttribute
    }

    val attributeRoot by lazy {
        // This cast is not nullable, so a missing argument throws on first access.
        requireArguments().getSerializable("args_search_attribute_key") as JsonSearchResult.SearchAttribute
    }

    val attributeValues by lazy {
        requireArguments().getSerializable("args_search_attribute") as? MutableList<SearchAttributeSelection>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        this.menu = menu
        inflater.inflate(R.menu.menu_search_refine_selection, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The clear item follows shouldDisplayClearMenuItem each time the menu is prepared.
        menu.findItem(R.id.clear).apply { isVisible = shouldDisplayClearMenuItem() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.clear -> {
                onClearSelectionListener()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    fun finishWithResult(
        selectedValues: List<JsonSearchResult.SearchAttributeValue>?,
        position: Int? = null,
    ) {
        (Intent()).apply {
            // The result keeps the root's id and key with the new values, under the same key this
            // screen reads its initial selection from.
            putExtras(
                bundleOf(
                    "args_item_selected" to JsonSearchResult.SearchAttribute().apply {
                        id = attributeRoot.id
                        key = attributeRoot.key
                        values = selectedValues
                    },
                ),
            )

            // This merges into the same extras, and position stays null unless the caller passes
            // one.
            putExtras(
                bundleOf(
                    "args_attribute_selected_position" to position,
                ),
            )
        }.also { data ->
            activity?.run {
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }
    }

    abstract fun shouldDisplayClearMenuItem(): Boolean
    abstract fun onClearSelectionListener()
    abstract fun onItemClickListener(selected: SearchItemAttributeSelection?)
}
