/*
 * Hosts a Compose screen for choosing a subcategory within a search refine flow. An intent built
 * by createIntent carries a search session id, the chosen category and a refine source, and on
 * first creation these are read and sent to the view model as an Init action. The screen is drawn
 * from the view model's state flow, and its clicks, clear and confirm callbacks go back to the
 * view model as actions. When the view model emits Finish, the activity returns RESULT_OK and
 * closes.
 */
package nl.brisabex.android.features.searchrefine.presentation.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import com.evtetec.android.core.ui.activity.LocaleAwareActivity
import com.evtetec.android.feature.search.refine.presentation.SearchCategoryUiModel
import nl.brisabex.android.features.searchrefine.SearchRefineSource
import nl.brisabex.android.features.searchrefine.presentation.ui.SubCategorySelectionScreen
import nl.brisabex.android.features.searchrefine.presentation.viewmodel.SubCategorySelectionActivityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class RefineSubCategorySelectionActivity : LocaleAwareActivity() {

    /**
     * Obtained through Koin and kept across configuration changes, so its state does not need
     * re-initialising after a recreation.
     */
    private val viewModel: SubCategorySelectionActivityViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialise the view model only on first creation, not after a recreation
        if (savedInstanceState == null) {
            // Falls back to -1 when the extra is absent.
            val searchSessionId = intent.getIntExtra(ARGS_SEARCH_SESSION_ID, -1)
            // The casts throw if either extra is missing or of another type; createIntent always
            // puts both.
            val categorySelectedArgs = intent.getSerializableExtra(ARGS_CATEGORY_SELECTED) as SearchCategoryUiModel
            val refineSourceArgs = intent.getSerializableExtra(ARGS_REFINE_SOURCE) as SearchRefineSource
            viewModel(
                SubCategorySelectionActivityViewModel.Action.Init(
                    searchSessionId = searchSessionId,
                    category = categorySelectedArgs,
                    refineSource = refineSourceArgs
                )
            )
        }

        setContent {
            val state = viewModel.uiDataStateFlow.collectAsState()
            // Called on every recomposition with the latest event; until the LiveData has a value
            // this is null and falls through to the else branch.
            handleUiEvents(viewModel.uiEvent.observeAsState().value)
            SubCategorySelectionScreen(
                title = state.value.title,
                categorySelected = state.value.categorySelected,
                categories = state.value.categories,
                onClickUp = { onBackPressed() },
                onClick = { viewModel(SubCategorySelectionActivityViewModel.Action.SubCategorySelected(it)) },
                onClear = { viewModel(SubCategorySelectionActivityViewModel.Action.Clear) },
                onShowSearchResults = { viewModel(SubCategorySelectionActivityViewModel.Action.Confirm) },
                isLoading = state.value.isLoading,
                error = state.value.error
            )
        }
    }

    private fun handleUiEvents(event: SubCategorySelectionActivityViewModel.UiEvent?) {
        when (event) {
            is SubCategorySelectionActivityViewModel.UiEvent.Finish -> {
                // The result carries the launching intent, so the caller gets back the extras it
                // passed in createIntent.
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            else -> return
        }
    }

    companion object {
        /**
         * These two keys are public so that code outside can read the extras, for example from the
         * result intent; the refine source key stays private.
         */
        const val ARGS_CATEGORY_SELECTED = "RefineSubCategorySelectionActivity.Args.CategorySelected"
        const val ARGS_SEARCH_SESSION_ID = "RefineSubCategorySelectionActivity.Args.SearchSessionId"
        private const val ARGS_REFINE_SOURCE = "RefineSubCategorySelectionActivity.Args.RefineSource"

        fun createIntent(
            context: Context,
            searchSessionId: Int,
            category: SearchCategoryUiModel,
            searchRefineSource: SearchRefineSource
        ): Intent {
            return Intent(context, RefineSubCategorySelectionActivity::class.java)
                .apply {
                    putExtra(ARGS_SEARCH_SESSION_ID, searchSessionId)
                    putExtra(ARGS_CATEGORY_SELECTED, category)
                    putExtra(ARGS_REFINE_SOURCE, searchRefineSource)
                }
        }
    }
}
