/*
 * Hosts the advanced refine screen in Compose. It reads a search session id from the intent, asks
 * the view model to initialize with that id, then renders SearchRefineAdvancedScreen from the view
 * model's UI state flow. Text edits are sent back as actions, while attribute lookups and
 * selection mapping call view model methods directly. Up and close map to onBackPressed and
 * finish.
 */
package nl.brisabex.android.features.searchrefine.advanced.presentation.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import com.evtetec.android.feature.search.advanced.SearchRefineAdvancedScreen
import nl.brisabex.android.features.searchrefine.advanced.presentation.viewmodel.SearchRefineAdvancedActivityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BaseActivity

class SearchRefineAdvancedActivity : BaseActivity() {

    private val viewModel: SearchRefineAdvancedActivityViewModel by viewModel()

    /**
     * Lazy, so the extras are read once, on first use in onCreate. The value is -1 when the intent
     * carries no extras bundle at all.
     */
    private val searchSessionId: Int by lazy {
        intent.extras?.getInt("com.evtetec.android.core.navigation.Extra.SearchSessionId") ?: -1
    }

    @Suppress("LongMethod")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize only on first creation, not when recreated from saved state
        if (savedInstanceState == null) {
            viewModel(SearchRefineAdvancedActivityViewModel.Action.Initialize(searchSessionId))
        }

        setContent {
            // collectAsState triggers recomposition on each new emission, and reading uiData.value
            // below makes the screen redraw with the latest state.
            val uiData = viewModel.uiDataStateFlow.collectAsState()

            SearchRefineAdvancedScreen(
                uiDataState = uiData.value,
                onUpPress = ::onBackPressed,
                onInformationPress = {},
                onCloseActivity = ::finish,
                onSearchTextChanged = {
                    viewModel(SearchRefineAdvancedActivityViewModel.Action.SearchTextChanged(it))
                },
                getAttributesWithSelectedValues = { attribute, expandedAttributeValueKeys ->
                    viewModel.getAttributesWithSelectedValues(attribute, expandedAttributeValueKeys)
                },
                attributeSelectionChanged = { attributeValue ->
                    viewModel.mapToItemAttributeSelection(attributeValue)
                }
            )
        }
    }
}
