/*
 * Holds the state for the category picker: two view-state streams for the suggested and full
 * lists, and a one-off command stream that the activity consumes. Subclasses decide how lists are
 * loaded and searched and what happens on a first- or second-level pick. The base class turns each
 * MpCategory into a widget row, marks the selected category and its parent, and wires clicks back
 * to onL1Selected or onL2Selected. Accepted Lp values are merged into the shared model before the
 * flow is finished.
 */
package com.evtetec.android.feature.syi.category.selection

import androidx.lifecycle.MutableLiveData
import com.evtetec.android.core.datamodel.MpCategory
import com.evtetec.android.core.utils.viewmodel.ScopedViewModel
import com.evtetec.android.feature.syi.AttributeValues
import com.evtetec.android.feature.syi.Syi2Model
import com.evtetec.android.feature.syi.category.CategoriesRepo
import com.evtetec.android.feature.syi.category.CategoriesWidget
import com.evtetec.android.feature.syi.ga.CategoryTracker
import unnamed.CategoryLogoDrawableProvider
import unnamed.StringProvider
import unnamed.ViewEventStream
import unnamed.getParentName

abstract class BaseCategoriesViewModel(
    protected val selectedCategoryId: Int?,
    protected val repo: CategoriesRepo,
    private val syiModel: Syi2Model,
    protected val stringProvider: StringProvider,
    protected val categoryTracker: CategoryTracker,
    protected val categoryLogoDrawableProvider: CategoryLogoDrawableProvider
) : ScopedViewModel() {

    val suggestedCategoriesViewState = MutableLiveData<CategoriesWidget.ViewState>()
    val categoriesViewState = MutableLiveData<CategoriesWidget.ViewState>()

    abstract fun showCategories()
    abstract fun searchCategory(term: String?)

    abstract fun showSuggestedCategories()
    protected abstract fun onL1Selected(l1CategoryId: Int)
    protected abstract fun onL2Selected(l2CategoryId: Int, source: CategoryTracker.L2Source)

    val cmd = ViewEventStream<ViewModelCommand>()

    /**
     * The parent ID of [selectedCategoryId]. A category with this ID is shown as selected as well.
     */
    private val selectedParentCategoryId: Int? = repo.getParentId(selectedCategoryId)

    /**
     * First-level rows get no bold text; a click reports the row's own category ID.
     */
    protected fun MpCategory.toL1ViewState() = toViewState(listOf()) { onL1Selected(categoryId) }

    /**
     * The source is captured in the click callback so onL2Selected can tell which list the pick
     * came from.
     */
    protected fun MpCategory.toL2ViewState(
        boldSubstrings: List<String> = emptyList(), source: CategoryTracker.L2Source
    ) = toViewState(boldSubstrings) { onL2Selected(categoryId, source) }

    /**
     * Values are stored in the model before the finish command is emitted; a missing form_category
     * makes the !! throw a NullPointerException.
     */
    fun onLpDataAccepted(values: AttributeValues) {
        syiModel.addValues(values)
        val categoryId = values.getInt("form_category")!!
        cmd.value = ViewModelCommand.FinishFlow(categoryId, openAttributes = true)
    }

    sealed class ViewModelCommand {
        data class OpenL2Selection(val selectedCategoryId: Int?, val l1Id: Int) : ViewModelCommand()
        data class FinishFlow(val l2Id: Int, val openAttributes: Boolean) : ViewModelCommand()
        data class ShowLp(val lp: String? = null) : ViewModelCommand()
    }

    /**
     * Both levels are rendered with the L2 view state; only the click callback and the bold
     * substrings differ.
     */
    private fun MpCategory.toViewState(boldSubstrings: List<String>, onSelected: () -> Unit): CategoriesWidget.ViewState.L2 {
        // If the selected ID is 12 and the repo reports 3 as its parent, rows 12 and 3 are both
        // marked; when both IDs are null no row matches.
        val selected = categoryId == selectedCategoryId || categoryId == selectedParentCategoryId
        return CategoriesWidget.ViewState.L2(
            id = categoryId,
            logoDrawableResource = categoryLogoDrawableProvider.getLogoDrawableResource(this.isL1(), categoryId, parentCategory?.categoryId),
            name = name,
            parentName = getParentName(this),
            boldSubstrings = boldSubstrings,
            isSelected = selected,
            onClick = onSelected
        )
    }

    /**
     * Called when the Lp dialog is dismissed without accepting.
     */
    abstract fun onLpDialogCancelled()
}
