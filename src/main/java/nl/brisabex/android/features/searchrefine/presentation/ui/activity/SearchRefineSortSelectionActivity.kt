/*
 * Shows a Compose sort-order picker for one search session and returns the chosen order to the
 * caller. onCreate first sends the session id to the view model. It then renders the screen from
 * the view model's state flow and watches its event LiveData. Item clicks go back to the view
 * model as actions. An ItemClicked event writes the sort order into the intent and finishes with
 * result code 107.
 */
package nl.brisabex.android.features.searchrefine.presentation.ui.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import nl.brisabex.android.features.searchrefine.presentation.ui.SearchRefineSortSelectionScreen
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BaseActivity
import unnamed.SearchRefineSortSelectionViewModel

/**
 * This activity delivers the compose ui and logic for selecting a sort order
 */
class SearchRefineSortSelectionActivity : BaseActivity() {

    private val viewModel: SearchRefineSortSelectionViewModel by viewModel()

    private val searchSessionId: Int by lazy {
        // Falls back to -1 when the extra or the extras bundle is missing.
        intent.extras?.getInt("com.evtetec.android.core.navigation.Extra.SearchSessionId") ?: -1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sent before setContent, so the view model has the session id before the screen first
        // reads its state.
        viewModel(SearchRefineSortSelectionViewModel.Action.OnCreate(searchSessionId))

        setContent {
            val uiData by viewModel.uiData.collectAsState()
            val uiEvent by viewModel.uiEvent.observeAsState()
            // Called during composition, so it runs each time this content recomposes with the
            // current event value.
            handleUiEvents(uiEvent)
            SearchRefineSortSelectionScreen(
                items = uiData.items,
                onBackPressed = { super.onBackPressed() },
                selected = uiData.selected,
                itemClicked = { viewModel(SearchRefineSortSelectionViewModel.Action.OnItemClicked(it)) },
            )
        }
    }

    /**
     * Only ItemClicked acts; a null or any other event does nothing. The sort order is added to
     * the launching intent, which is then returned as the result data.
     */
    private fun handleUiEvents(event: SearchRefineSortSelectionViewModel.UiEvent?) {
        if (event is SearchRefineSortSelectionViewModel.UiEvent.ItemClicked) {
            intent.putExtra("com.evtetec.android.core.navigation.Extra.SortOrderSelected", event.sortOrder)
            finishWithResult(107, intent)
        }
    }
}
