/*
 * Drives the second-level category picker for one fixed parent l1Id, and keeps the
 * suggested-categories widget hidden. Both the browse path and the keyword search fetch children
 * from the repo inside launch, turn each one into a row state tagged BROWSE or SEARCH, and wrap
 * the list with the parent's name as the title. Picking a row tracks it with its source and emits
 * a FinishFlow command. The L1 and dialog-cancel callbacks do nothing here.
 */
package com.evtetec.android.features.syi.category.selection

import androidx.annotation.VisibleForTesting
import com.evtetec.android.base.OpenForTesting
import com.evtetec.android.base.StringProvider
import com.evtetec.android.features.syi.Syi2Model
import com.evtetec.android.features.syi.category.CategoriesRepo
import com.evtetec.android.features.syi.category.CategoriesWidget
import com.evtetec.android.features.syi.category.CategoriesWidget.ViewState
import com.evtetec.android.features.syi.ga.CategoryTracker
import com.evtetec.android.features.syi.ga.CategoryTracker.L2Source
import kotlinx.coroutines.launch

@VisibleForTesting
@OpenForTesting
internal open class CategoriesL2ViewModel(
    selectedCategoryId: Int?,
    private val l1Id: Int,
    repo: CategoriesRepo,
    syiModel: Syi2Model,
    stringProvider: StringProvider,
    categoryTracker: CategoryTracker,
) : BaseCategoriesViewModel(selectedCategoryId, repo, syiModel, stringProvider, categoryTracker) {

    override fun showSuggestedCategories() {
        suggestedCategoriesViewState.value = CategoriesWidget.ViewState.GONE
    }

    /**
     * A null or blank query falls back to the full list, so clearing the search text restores
     * browsing.
     */
    override fun searchCategory(keywords: String?) {
        launch {
            if (keywords.isNullOrBlank()) {
                showCategories()
            } else {
                categoriesViewState.value = repo.findL2(l1Id, keywords).map {
                    // The terms are split on single spaces only, so "red  car" yields ["red", "",
                    // "car"], while findL2 receives the whole string.
                    it.toL2ViewState(keywords.split(" "), L2Source.SEARCH)
                }.toViewState(l1Id)
            }
        }
    }

    override fun showCategories() {
        launch {
            categoriesViewState.value = repo.getAllL2(l1Id).map {
                it.toL2ViewState(emptyList(), L2Source.BROWSE)
            }.toViewState(l1Id)
        }
    }

    override fun onL1Selected(l1Id: Int) {
        // no impl
    }

    override fun onL2Selected(l2Id: Int, source: L2Source) {
        categoryTracker.trackSelect(l2Id, source)
        cmd.value = Cmd.FinishFlow(l2Id, false)
    }

    override fun onLpDialogCancelled() {
        // no impl
    }

    /**
     * The title is always the parent L1 name. isVisible is false for an empty list, for
     * example a search with no matches.
     */
    private fun List<ViewState.CategoryViewState>.toViewState(parentId: Int) = ViewState(
        title = repo.getName(parentId),
        categories = this,
        isLoading = false,
        isVisible = isNotEmpty(),
    )
}
