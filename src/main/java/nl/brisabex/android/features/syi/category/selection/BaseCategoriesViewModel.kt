/*
 * Holds the shared view-model logic for a two-level category picker. It turns categories into row
 * view states for a widget, and marks a row as selected when it is the chosen category or that
 * category's parent. Subclasses decide what a click on a first-level or second-level row does, and
 * how full lists, suggestions and search results are shown. Results go out through the two
 * LiveData view states and the one-shot cmd event. Accepting LP data merges its values into the
 * shared listing model and ends the flow.
 */
package nl.brisabex.android.features.syi.category.selection

import androidx.lifecycle.MutableLiveData

import com.evtetec.android.base.StringProvider

import nl.brisabex.android.datamodel.MpCategory
import nl.brisabex.android.features.syi.Syi2Model
import nl.brisabex.android.features.syi.Values
import nl.brisabex.android.features.syi.category.CategoriesRepo
import nl.brisabex.android.features.syi.category.CategoriesWidget
import nl.brisabex.android.features.syi.ga.CategoryTracker
import nl.brisabex.android.viewmodel.ScopedViewModel
import nl.brisabex.android.viewmodel.SingleLiveEvent

abstract class BaseCategoriesViewModel(
    protected val selectedCategoryId: Int?,
    protected val repo: CategoriesRepo,
    private val syiModel: Syi2Model,
    protected val stringProvider: StringProvider,
    protected val categoryTracker: CategoryTracker
) : ScopedViewModel() {
    val suggestedCategoriesViewState = MutableLiveData<CategoriesWidget.ViewState>()
    val categoriesViewState = MutableLiveData<CategoriesWidget.ViewState>()
    val cmd = SingleLiveEvent<Cmd>()

    /**
     * This is resolved once, at construction, from the repo. When a second-level category is
     * preselected, its first-level parent row is highlighted as well.
     */
    private val selectedParentCategoryId = repo.getParentId(selectedCategoryId)

    sealed class Cmd {
        data class OpenL2Selection(val selectedCategoryId: Int?, val l1Id: Int) : Cmd()
        data class FinishFlow(val l2Id: Int, val openAttributes: Boolean) : Cmd()
        data class ShowLp(val lp: String? = null) : Cmd()
    }

    /**
     * First-level categories show their own logo, and any other category borrows its parent's
     * logo.
     */
    private fun MpCategory.getIconOrParentIcon(): Int? {
        return (if (isL1()) this else parentCategory).logoDrawableResource
    }

    private fun MpCategory.getParentName(): String? {
        return if (isL1()) {
            null
        } else {
            parentCategory?.name
        }
    }

    private fun MpCategory.toViewState(
        boldSubstrings: List<String>,
        onClick: () -> Unit
    ): CategoriesWidget.ViewState.CategoryViewState {
        return CategoriesWidget.ViewState.CategoryViewState(
            id = categoryId,
            iconResId = getIconOrParentIcon(),
            title = name,
            parentTitle = getParentName(),
            boldSubstrings = boldSubstrings,
            isSelected = categoryId == selectedCategoryId || categoryId == selectedParentCategoryId,
            onClick = onClick
        )
    }

    protected fun MpCategory.toL1ViewState(): CategoriesWidget.ViewState.CategoryViewState {
        // The click closure captures this category's id and hands it to the subclass's first-level
        // handler.
        return toViewState(emptyList(), onClick = { onL1Selected(this.categoryId) })
    }

    protected fun MpCategory.toL2ViewState(
        boldSubstrings: List<String> = emptyList(),
        source: CategoryTracker.L2Source
    ): CategoriesWidget.ViewState.CategoryViewState {
        // Unlike first-level rows, second-level rows also forward a source to the handler, and
        // they can carry substrings to render in bold, such as matched search keywords.
        return toViewState(boldSubstrings, onClick = { onL2Selected(this.categoryId, source) })
    }

    protected abstract fun onL1Selected(l1Id: Int)

    protected abstract fun onL2Selected(l2Id: Int, source: CategoryTracker.L2Source)

    fun onLpDataAccepted(values: Values) {
        syiModel.addValues(values)
        // The `!!` throws if the accepted values carry no "form_category" integer. The flow then
        // finishes on that category with openAttributes set to true.
        cmd.value = Cmd.FinishFlow(values.getInt("form_category")!!, true)
    }

    abstract fun onLpDialogCancelled()

    abstract fun showCategories()

    abstract fun showSuggestedCategories()

    abstract fun searchCategory(keywords: String?)
}
