/*
 * Hosts one refine-selection screen. It reads the title, selection type, root attribute, candidate
 * values and earlier selection from the intent extras, then shows a multiple- or single-selection
 * fragment built from them. The extras are read lazily, on first use in onCreate and setToolBar.
 * createIntent writes the extras under the keys these properties read, and the multiple-selection
 * fragment's newInstance reuses those keys for its arguments.
 */
package com.evtetec.android.feature.search.refine.presentation.selection

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.evtetec.android.feature.search.data.SearchAttribute
import com.evtetec.android.feature.search.data.SearchAttributeSelection
import com.evtetec.android.feature.search.databinding.ActivitySearchRefineSelectionBinding
import unnamed.BaseActivity

class SearchRefineSelectionActivity : BaseActivity() {

    private lateinit var binding: ActivitySearchRefineSelectionBinding

    private val screenTitle by lazy { intent.extras?.getString(ARGS_TITLE) }
    /**
     * This is a non-null cast, so an intent without a selection type throws on first read and
     * callers must always pass one.
     */
    private val selectionType by lazy { intent.extras?.getSerializable(ARGS_SELECTION_TYPE) as SelectionTypeEnum }
    private val attributeSelected by lazy { intent.extras?.getSerializable(ARGS_ATTRIBUTE_SELECTED) as? SearchAttribute }
    /**
     * This is also a non-null cast, so a missing or null root attribute throws when the fragment
     * is built in onCreate.
     */
    private val attribute by lazy { intent.extras?.getSerializable(ARGS_SEARCH_ATTRIBUTE_ROOT) as SearchAttribute }
    /**
     * This is a safe cast, so a missing extra, or one that is not a List, gives null instead of
     * throwing.
     */
    private val attributeValues by lazy { intent.extras?.getSerializable(ARGS_SEARCH_ATTRIBUTE_VALUES) as? List<SearchAttributeSelection>  }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchRefineSelectionBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // Any type other than MULTIPLE gets the single-selection fragment.
        val fragment = if (selectionType == SelectionTypeEnum.MULTIPLE) {
            SearchRefineMultipleSelectionFragment.newInstance(attribute, attributeValues, attributeSelected)
        } else {
            SearchRefineSingleSelectionFragment.newInstance(attribute, attributeValues, attributeSelected)
        }

        // replace puts the fragment into the container view and removes any fragment already held
        // there.
        supportFragmentManager.beginTransaction()
            .replace(binding.container.id, fragment)
            .commit()
    }

    override fun setToolBar() {
        super.setToolBar()
        // Does nothing when the activity has no action bar.
        supportActionBar?.title = screenTitle
    }

    companion object {
        const val ARGS_TITLE = "args_title"
        const val ARGS_SELECTION_TYPE = "args_selection_type"
        const val ARGS_ATTRIBUTE_SELECTED = "args_item_selected"
        const val ARGS_SEARCH_ATTRIBUTE_ROOT = "args_search_attribute_key"
        const val ARGS_SEARCH_ATTRIBUTE_VALUES = "args_search_attribute_values"
        const val ARGS_ATTRIBUTE_SELECTED_POSITION = "args_attribute_selected_position"
        const val ARGS_FROM = "args_from"
        const val ARGS_TO = "args_to"

        /**
         * Stores each argument under the key its lazy property reads back; a null argument is
         * stored as a null entry.
         */
        private fun createBundle(
            title: String?,
            type: SelectionTypeEnum,
            attributeRoot: SearchAttribute?,
            attributeValues: List<SearchAttributeSelection>?,
            attributeSelected: SearchAttribute?,
        ): Bundle {
            return bundleOf(
                ARGS_TITLE to title,
                ARGS_SELECTION_TYPE to type,
                ARGS_SEARCH_ATTRIBUTE_ROOT to attributeRoot,
                ARGS_SEARCH_ATTRIBUTE_VALUES to attributeValues,
                ARGS_ATTRIBUTE_SELECTED to attributeSelected
            )
        }

        /**
         * The activity reads the type, root attribute, values and selection back with
         * getSerializable, so they have to arrive as Serializable values.
         */
        @JvmStatic fun createIntent(
            context: Context,
            title: String?,
            type: SelectionTypeEnum,
            attributeRoot: SearchAttribute?,
            attributeValues: List<SearchAttributeSelection>?,
            attributeSelected: SearchAttribute?
        ): Intent {
            val bundle = createBundle(title, type, attributeRoot, attributeValues, attributeSelected)
            return Intent(context, SearchRefineSelectionActivity::class.java)
                .putExtras(bundle);
        }
    }
}
