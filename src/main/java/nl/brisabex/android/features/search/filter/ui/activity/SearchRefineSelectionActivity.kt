/*
 * Opens a picker for one search attribute and shows it in its container under a title taken from
 * the launch intent. The intent also decides whether a single-selection or a multiple-selection
 * fragment is used. The root attribute, its selectable values and the currently selected attribute
 * are read lazily from the extras and passed unchanged to the chosen fragment's newInstance.
 * createIntent packs all of these through createBundle, so the keys written there are the same
 * ones read back in the lazy properties.
 */
package nl.brisabex.android.features.search.filter.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import nl.brisabex.android.capi.json.JsonSearchResult
import nl.brisabex.android.databinding.ActivitySearchRefineSelectionBinding
import nl.brisabex.android.features.search.filter.basic.model.SearchAttributeSelection
import nl.brisabex.android.features.search.filter.ui.fragment.SearchRefineMultipleSelectionFragment
import nl.brisabex.android.features.search.filter.ui.fragment.SearchRefineSelectionFragment
import nl.brisabex.android.features.search.filter.ui.fragment.SearchRefineSingleSelectionFragment
import nl.brisabex.android.fragment.MpFragmentOverlayActivity

class SearchRefineSelectionActivity : MpFragmentOverlayActivity() {

    private val titleText: String? by lazy { intent.extras?.getString(ARGS_TITLE) }
    /**
     * This extra is required: the non-null cast throws if the selection type is missing, so the
     * activity must be started with an intent from createIntent.
     */
    private val selectionType: SelectionTypeEnum by lazy { intent.extras?.getSerializable(ARGS_SELECTION_TYPE) as SelectionTypeEnum }
    private val attributeSelected: JsonSearchResult.SearchAttribute? by lazy { intent.extras?.getSerializable(ARGS_ATTRIBUTE_SELECTED) as? JsonSearchResult.SearchAttribute }
    /**
     * This extra is also required, whereas the selected attribute above and the values list below
     * simply become null when absent or of another type.
     */
    private val attribute: JsonSearchResult.SearchAttribute by lazy { intent.extras?.getSerializable(ARGS_SEARCH_ATTRIBUTE_ROOT) as JsonSearchResult.SearchAttribute }
    private val attributeValues: List<SearchAttributeSelection>? by lazy { intent.extras?.getSerializable(ARGS_SEARCH_ATTRIBUTE_VALUES) as? List<SearchAttributeSelection> }

    private lateinit var binding: ActivitySearchRefineSelectionBinding

    enum class SelectionTypeEnum {
        SINGLE, // Single item selection
        MULTIPLE // Multiple item selection
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchRefineSelectionBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }

        // Only MULTIPLE picks the multiple-selection fragment, and SINGLE gets the
        // single-selection one. Both are typed as SearchRefineSelectionFragment, so the
        // transaction below does not depend on the choice.
        val fragment: SearchRefineSelectionFragment = if (selectionType == SelectionTypeEnum.MULTIPLE) {
            SearchRefineMultipleSelectionFragment.newInstance(attribute, attributeValues, attributeSelected)
        } else {
            SearchRefineSingleSelectionFragment.newInstance(attribute, attributeValues, attributeSelected)
        }

        supportFragmentManager.beginTransaction()
            .replace(binding.container.id, fragment)
            .commit()
    }

    /**
     * Runs the base toolbar setup first and then replaces its title with the one from the intent,
     * which is null when the caller passed none.
     */
    override fun setToolBar() {
        super.setToolBar()
        supportActionBar?.setTitle(titleText)
    }

    companion object {
        /**
         * These keys are public, unlike the title and selection-type keys below, so code outside
         * this class can refer to them.
         */
        const val ARGS_ATTRIBUTE_SELECTED = "args_item_selected"
        const val ARGS_ATTRIBUTE_SELECTED_POSITION = "args_attribute_selected_position"
        const val ARGS_SEARCH_ATTRIBUTE_ROOT = "args_search_attribute_key"
        const val ARGS_SEARCH_ATTRIBUTE_VALUES = "args_search_attribute"

        private const val ARGS_TITLE = "args_title"
        private const val ARGS_SELECTION_TYPE = "args_selection_type"

        private fun createBundle(
            title: String?,
            selectionType: SelectionTypeEnum,
            filterRoot: JsonSearchResult.SearchAttribute?,
            attributes: List<SearchAttributeSelection>?,
            selected: JsonSearchResult.SearchAttribute?
        ): Bundle {
            // Each value is read back with getString or getSerializable, so the enum, the
            // attributes and the list passed here must be stored as Serializable values to survive
            // the Bundle. Null entries are allowed and are read back as null.
            return bundleOf(ARGS_TITLE to title,
                ARGS_SELECTION_TYPE to selectionType,
                ARGS_SEARCH_ATTRIBUTE_ROOT to filterRoot,
                ARGS_SEARCH_ATTRIBUTE_VALUES to attributes,
                ARGS_ATTRIBUTE_SELECTED to selected)
        }

        @JvmStatic
        fun createIntent(
            context: Context,
            title: String?,
            selectionType: SelectionTypeEnum,
            filterRoot: JsonSearchResult.SearchAttribute?,
            attributes: List<SearchAttributeSelection>?,
            selected: JsonSearchResult.SearchAttribute?
        ): Intent {
            val bundle = createBundle(title, selectionType, filterRoot, attributes, selected)
            return Intent(context, SearchRefineSelectionActivity::class.java).apply {
                putExtras(bundle)
            }
        }
    }
}
