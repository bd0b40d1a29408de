/*
 * Drives the first level of category selection. Picking an L1 or L2 category sets a command on the
 * shared cmd value, while searches and suggestion loads fill view-state values from the repository
 * inside launched coroutines. When a car category is picked and the feature matrix enables licence
 * plate detection, the licence plate dialog is shown first. The command that would otherwise have
 * been sent is kept in onLpCancelledCmd, so cancelling the dialog carries on the normal path.
 * Category lists are wrapped into widget view states that hide themselves when empty.
 */
package com.evtetec.android.features.syi.category.selection

import com.evtetec.android.base.OpenForTesting
import com.evtetec.android.base.StringProvider
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.Syi2Model
import com.evtetec.android.features.syi.category.CategoriesRepo
import com.evtetec.android.features.syi.category.CategoriesWidget
import com.evtetec.android.features.syi.ga.CategoryTracker
import kotlinx.coroutines.launch
import nl.brisabex.android.config.FeatureMatrix

@OpenForTesting
class CategoriesL1ViewModel(
    selectedCategoryId: Int?,
    private val adTitle: String?,
    repo: CategoriesRepo,
    syiModel: Syi2Model,
    stringProvider: StringProvider,
    private val featureMatrix: FeatureMatrix,
    categoryTracker: CategoryTracker,
) : BaseCategoriesViewModel(selectedCategoryId, repo, syiModel, stringProvider, categoryTracker) {
    // Command to emit when the licence plate dialog is cancelled
    private var onLpCancelledCmd: Cmd? = null

    /**
     * Visible while loading so the progress state shows, under the same title as the
     * loaded suggestions.
     */
    private val LOADING_VIEW_STATE = CategoriesWidget.ViewState(
        title = stringProvider.getTranslatedString(R.string.suggestions),
        categories = emptyList(),
        isLoading = true,
        isVisible = true,
    )

    // A category counts as a car when it is category 91 or a direct child of it
    private fun isCar(categoryId: Int): Boolean {
        return categoryId == 91 || repo.getParentId(categoryId) == 91
    }

    override fun onL1Selected(l1Id: Int) {
        // Both conditions must hold, so with detection turned off a car L1 opens L2 selection
        // directly, the same as any other category.
        if (isCar(l1Id) && featureMatrix.hasLicensePlateDetection) {
            cmd.value = Cmd.ShowLp()
            // Kept so that onLpDialogCancelled can still open L2 selection. A later deferred pick
            // overwrites it.
            onLpCancelledCmd = Cmd.OpenL2Selection(selectedCategoryId, l1Id)
        } else {
            cmd.value = Cmd.OpenL2Selection(selectedCategoryId, l1Id)
        }
    }

    override fun onL2Selected(l2Id: Int, source: CategoryTracker.L2Source) {
        categoryTracker.trackSelect(l2Id, source)
        if (isCar(l2Id) && featureMatrix.hasLicensePlateDetection) {
            cmd.value = Cmd.ShowLp()
            // Same deferral as for L1, except that cancelling the dialog finishes the flow with
            // this L2 instead of opening another screen.
            onLpCancelledCmd = Cmd.FinishFlow(l2Id, false)
        } else {
            cmd.value = Cmd.FinishFlow(l2Id, false)
        }
    }

    override fun onLpDialogCancelled() {
        // Emits nothing if no car pick has been deferred. The stored command is not cleared, so a
        // second cancel sends it again.
        onLpCancelledCmd?.let {
            cmd.value = it
        }
    }

    override fun searchCategory(keywords: String?) {
        launch {
            // Null or empty keywords fall back to suggestions, so clearing the search restores the
            // suggested list.
            if (keywords.isNullOrEmpty()) {
                showSuggestedCategories()
            } else {
                suggestedCategoriesViewState.value = repo.findL2(keywords = keywords)
                    .map {
                        // Splits on single spaces, so "red car" passes ["red", "car"], and a
                        // double space adds an empty word.
                        it.toL2ViewState(keywords.split(" "), CategoryTracker.L2Source.SEARCH)
                    }.toViewState()
            }
        }
    }

    override fun showCategories() {
        launch {
            categoriesViewState.value = repo.getAllL1()
                .map { it.toL1ViewState() }
                .toViewState(R.string.allCategoriesText)
        }
    }

    override fun showSuggestedCategories() {
        launch {
            // Set before the repository call so the widget shows progress until suggestions
            // arrive.
            suggestedCategoriesViewState.value = LOADING_VIEW_STATE
            // A null ad title is passed as an empty string.
            val suggestions = repo.getCategorySuggestions(adTitle ?: "")
            val suggestedViewStates = suggestions.suggested
                .map { it.toL2ViewState(emptyList(), CategoryTracker.L2Source.SUGGESTED) }
            val recentViewStates = suggestions.recent
                .map { it.toL2ViewState(emptyList(), CategoryTracker.L2Source.RECENT) }

            // Suggested entries come before recent ones, and if both are empty the widget is
            // hidden.
            suggestedCategoriesViewState.value =
                (suggestedViewStates + recentViewStates).toViewState(R.string.suggestions)
        }
    }

    /**
     * An empty list yields a hidden, non-loading state.
     */
    private fun List<CategoriesWidget.ViewState.CategoryViewState>.toViewState(
        title: Int
    ): CategoriesWidget.ViewState = CategoriesWidget.ViewState(
        title = stringProvider.getTranslatedString(title),
        categories = this,
        isLoading = false,
        isVisible = this.isNotEmpty(),
    )

    /**
     * Untitled variant, used for search results.
     */
    private fun List<CategoriesWidget.ViewState.CategoryViewState>.toViewState() = CategoriesWidget.ViewState(
        title = null,
        categories = this,
        isLoading = false,
        isVisible = this.isNotEmpty(),
    )
}
