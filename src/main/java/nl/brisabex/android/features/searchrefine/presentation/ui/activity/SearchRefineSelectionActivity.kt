/*
 * Full-screen host for choosing values of one search attribute. Callers build the launch Intent
 * with createIntent, which packs the title, selection type, attribute, its values and the current
 * selection into extras. onCreate reads them back through lazy properties and places either the
 * multiple- or single-selection fragment in the container. The toolbar title comes from the same
 * extras.
 */
package nl.brisabex.android.features.searchrefine.presentation.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.os.bundleOf

import nl.brisabex.android.fragment.MpFragmentOverlayActivity

import nl.brisabex.android.capi.json.JsonSearchResult.SearchAttribute
import nl.brisabex.android.databinding.ActivitySearchRefineSelectionBinding
import nl.brisabex.android.features.searchrefine.data.SearchAttributeSelection
import nl.brisabex.android.features.searchrefine.presentation.ui.fragment.SearchRefineMultipleSelectionFragment
import nl.brisabex.android.features.searchrefine.presentation.ui.fragment.SearchRefineSingleSelectionFragment

class SearchRefineSelectionActivity : MpFragmentOverlayActivity() {
    companion object {
        const val ARGS_TITLE = "args_title"
        const val ARGS_SELECTION_TYPE = "args_selection_type"
        const val ARGS_SEARCH_ATTRIBUTE_ROOT = "args_search_attribute_key"
        const val ARGS_ATTRIBUTE_SELECTED_POSITION = "args_attribute_selected_position"
        const val ARGS_ATTRIBUTE_SELECTED = "args_item_selected"
        const val ARGS_SEARCH_ATTRIBUTE_VALUES = "args_search_attribute_values"

        /**
         * Each argument goes into the bundle under its own key. Null arguments are stored as null
         * and read back as null.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            screenTittle: String?,
            type: SelectionTypeEnum,
            attribute: SearchAttribute?,
            values: List<SearchAttributeSelection>?,
            selected: SearchAttribute?
        ): Intent = createBundle(screenTittle, type, attribute, values, selected).let {
            Intent(context, SearchRefineSelectionActivity::class.java).apply {
                putExtras(it)
            }
        }

        /**
         * The selection type is an enum, so bundleOf stores it as a Serializable value, which the
         * activity reads back with getSerializable.
         */
        private fun createBundle(
            title: String?,
            selectionType: SelectionTypeEnum,
            attribute: SearchAttribute?,
            values: List<SearchAttributeSelection>?,
            selected: SearchAttribute?
        ) = bundleOf(
            ARGS_TITLE to title,
            ARGS_SELECTION_TYPE to selectionType,
            ARGS_SEARCH_ATTRIBUTE_ROOT to attribute,
            ARGS_SEARCH_ATTRIBUTE_VALUES to values,
            ARGS_ATTRIBUTE_SELECTED to selected
        )
    }

    /**
     * Assigned in onCreate before the container or root view is used.
     */
    private lateinit var binding: ActivitySearchRefineSelectionBinding
    /**
     * Each extra is read once, on first access, from the launching Intent.
     */
    private val screenTitle by lazy { intent.extras?.getString(ARGS_TITLE) }
    /**
     * The selection type and root attribute use a plain cast, so they are expected to be present.
     * The selected attribute and the values use a safe cast and may be null.
     */
    private val selectionType by lazy { intent.extras?.getSerializable(ARGS_SELECTION_TYPE) as SelectionTypeEnum }
    private val attributeSelected by lazy { intent.extras?.getSerializable(ARGS_ATTRIBUTE_SELECTED) as? SearchAttribute }
    private val attribute by lazy { intent.extras?.getSerializable(ARGS_SEARCH_ATTRIBUTE_ROOT) as SearchAttribute }
    private val attributeValues by lazy { intent.extras?.getSerializable(ARGS_SEARCH_ATTRIBUTE_VALUES) as? List<SearchAttributeSelection> }

    /**
     * Selection modes shared with the mappers: SINGLE and MULTIPLE pick from options, and RANGE
     * takes a from/to pair.
     */
    enum class SelectionTypeEnum {
        SINGLE,
        MULTIPLE,
        RANGE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchRefineSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // MULTIPLE gets the multi-select fragment, while SINGLE and RANGE both get the
        // single-selection fragment. Each receives the same three arguments.
        val fragment = when (selectionType) {
            SelectionTypeEnum.MULTIPLE -> SearchRefineMultipleSelectionFragment.newInstance(attribute, attributeValues, attributeSelected)
            else -> SearchRefineSingleSelectionFragment.newInstance(attribute, attributeValues, attributeSelected)
        }

        // replace swaps out any fragment already in the container for the new one.
        supportFragmentManager.beginTransaction().replace(binding.container.id, fragment).commit()
    }

    /**
     * The title is applied after super.setToolBar() runs, and is null when no title extra was
     * passed.
     */
    override fun setToolBar() = super.setToolBar().also {
        supportActionBar?.title = screenTitle
    }
}
