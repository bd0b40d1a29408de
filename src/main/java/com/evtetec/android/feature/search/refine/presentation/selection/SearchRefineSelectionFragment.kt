/*
 * Base for refine-selection screens: it lazily reads the root attribute, its selectable values and
 * any prior selection from the fragment arguments, offers a clear action in the options menu, and
 * returns the chosen values to the hosting activity. Subclasses supply the click, clear and
 * menu-visibility behaviour. The base calls onClearSelectionListener when clear is tapped and
 * calls shouldDisplayClearMenuItem whenever the menu is prepared. Results go back through
 * finishWithResult, which sets RESULT_OK and finishes the activity.
 */
package com.evtetec.android.feature.search.refine.presentation.selection

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.os.bundleOf
import com.evtetec.android.feature.search.R
import com.evtetec.android.feature.search.data.SearchAttribute
import com.evtetec.android.feature.search.data.SearchAttributeSelection
import com.evtetec.android.feature.search.data.SearchAttributeValue
import com.evtetec.android.feature.search.data.SearchItemAttributeSelection
import org.koin.android.ext.android.inject
import unnamed.BaseFragment
import unnamed.NumberFormatter

abstract class SearchRefineSelectionFragment : BaseFragment() {

    /**
     * Holds the menu last passed to onCreateOptionsMenu and stays null until then.
     */
    var menu: Menu? = null

    protected val numberFormatter by inject<NumberFormatter>()

    /**
     * Null when the argument is missing or is not a SearchAttribute, so null means nothing was
     * chosen before.
     */
    val attributeSelected: SearchAttribute? by lazy {
        requireArguments().getSerializable("args_item_selected") as? SearchAttribute
    }

    val attributeRoot: SearchAttribute by lazy {
        // Hard cast that throws if the argument is absent, so every instance must set this key.
        requireArguments().getSerializable("args_search_attribute_key") as SearchAttribute
    }

    val attributeValues: List<SearchAttributeSelection>? by lazy {
        // The cast checks only that the value is a List; the element types are not verified.
        requireArguments().getSerializable("args_search_attribute_values") as? List<SearchAttributeSelection>
    }

    abstract fun onItemClickListener(selected: SearchItemAttributeSelection?)

    abstract fun onClearSelectionListener()

    abstract fun shouldDisplayClearMenuItem(): Boolean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the options-menu callbacks below are not invoked.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        this.menu = menu
        inflater.inflate(R.menu.menu_search_refine_selection, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.clear -> {
                onClearSelectionListener()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Re-evaluated each time the menu is prepared, so the subclass decides visibility from its
        // current state.
        menu.findItem(R.id.clear).isVisible = shouldDisplayClearMenuItem()
    }

    /**
     * The result reuses the input key for the selection and keeps only the root id and key
     * alongside the new values; the position is stored even when it is null.
     */
    fun finishWithResult(selectedValues: List<SearchAttributeValue>, position: Int? = null) {
        val intent = Intent().apply {
            putExtras(
                bundleOf(
                    "args_item_selected" to SearchAttribute(
                        id = attributeRoot.id,
                        key = attributeRoot.key,
                        values = selectedValues,
                    ),
                ),
            )
            putExtras(
                bundleOf(
                    "args_attribute_selected_position" to position,
                ),
            )
        }
        // If the fragment is no longer attached, no result is set and nothing finishes.
        activity?.apply {
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
