/*
 * Holds the shared state and commands for category selection screens, while subclasses decide how
 * to load, show, search and react to level-one and level-two category clicks. Subclasses publish
 * rows through the two view state LiveData fields. The screen is driven through one-shot commands
 * in cmd. Categories are turned into row view states by the helpers, whose click handlers call
 * back into the abstract selection methods.
 */
package com.evtetec.android.features.syi.category.selection

import androidx.lifecycle.MutableLiveData

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.utils.viewmodel.ScopedViewModel
import com.evtetec.android.core.utils.viewmodel.SingleLiveEvent
import com.evtetec.android.features.syi.Syi2Model
import com.evtetec.android.features.syi.Values
import com.evtetec.android.features.syi.category.CategoriesRepo
import com.evtetec.android.features.syi.category.CategoriesWidget
import com.evtetec.android.features.syi.ga.CategoryTracker
import com.evtetec.android.features.syi.ga.CategoryTracker.L2Source

import nl.brisabex.android.datamodel.MpCategory
import nl.brisabex.android.datamodel.iconOrParentIcon
import nl.brisabex.android.datamodel.parentName

abstract class BaseCategoriesViewModel(
    protected val selectedCategoryId: Int?,
    protected val repo: CategoriesRepo,
    private val syiModel: Syi2Model,
    protected val stringProvider: StringProvider,
    protected val categoryTracker: CategoryTracker,
) : ScopedViewModel() {

    /**
     * Computed once, when the view model is built, from the repo. A row counts as checked when its
     * id matches either this id or selectedCategoryId, so if 12 is selected and its parent is 3,
     * both rows 3 and 12 show checked.
     */
    private val selectedParentCategoryId = repo.getParentId(selectedCategoryId)

    val suggestedCategoriesViewState = MutableLiveData<CategoriesWidget.ViewState>()
    val categoriesViewState = MutableLiveData<CategoriesWidget.ViewState>()

    /**
     * Single-delivery events for the screen: open the level-two list for an L1 id, finish the flow
     * with an L2 id, or show the lp dialog.
     */
    val cmd = SingleLiveEvent<Cmd>()

    abstract fun showSuggestedCategories()
    abstract fun showCategories()
    abstract fun searchCategory(keywords: String?)

    protected abstract fun onL1Selected(l1Id: Int)
    protected abstract fun onL2Selected(l2Id: Int, source: L2Source)

    abstract fun onLpDialogCancelled()
    /**
     * Stores the accepted values in the shared model before finishing, so the model already holds
     * them when the finish command is handled.
     */
    fun onLpDataAccepted(values: Values) {
        syiModel.addValues(values)
        // The values must contain an int under "form_category"; if it is missing, the !! throws
        // instead of finishing.
        val l2 = values.getInt("form_category")!!
        cmd.value = Cmd.FinishFlow(l2, true)
    }

    /**
     * Level-one rows never get bold substrings, and a click goes to onL1Selected with this
     * category's id.
     */
    protected fun MpCategory.toL1ViewState() = toViewState(this, emptyList()) {
        onL1Selected(categoryId)
    }

    /**
     * The source is captured in the click handler and passed unchanged to onL2Selected, so each
     * row reports where it was shown.
     */
    protected fun MpCategory.toL2ViewState(boldSubstrings: List<String> = emptyList(), source: L2Source):
        CategoriesWidget.ViewState.CategoryViewState = toViewState(this, boldSubstrings) {
        onL2Selected(categoryId, source)
    }

    // A category is marked selected when it is the selected category or its parent
    private fun toViewState(category: MpCategory, boldSubstrings: List<String>, onClick: () -> Unit) =
        CategoriesWidget.ViewState.CategoryViewState(
            categoryId = category.categoryId,
            icon = category.iconOrParentIcon,
            name = category.name,
            parentName = category.parentName,
            boldSubstrings = boldSubstrings,
            isChecked = category.categoryId == selectedCategoryId || category.categoryId == selectedParentCategoryId,
            onClick = onClick,
        )

    sealed class Cmd {
        data class OpenL2Selection(val selectedCategoryId: Int?, val l1Id: Int) : BaseCategoriesViewModel.Cmd()
        data class FinishFlow(val l2Id: Int, val openAttributes: Boolean) : BaseCategoriesViewModel.Cmd()
        data class ShowLp(val lp: String? = null) : BaseCategoriesViewModel.Cmd()
    }
}
