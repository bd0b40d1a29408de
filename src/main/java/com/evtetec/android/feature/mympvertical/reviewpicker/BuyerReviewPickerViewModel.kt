package com.evtetec.android.feature.mympvertical.reviewpicker

import androidx.lifecycle.ViewModel
import com.evtetec.android.core.datamodel.mymp.reviews.BuyerDetails
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * The buyers a seller may review after a sale through the app: shown a page at a time ("load more"
 * adds the next page), one of them selected at most. Closing and writing the review are done by
 * the screen itself.
 */
class BuyerReviewPickerViewModel(
    private val buyers: List<BuyerDetails>,
) : ViewModel() {

    data class ListItem(
        val buyerDetails: BuyerDetails,
        val isSelected: Boolean,
    )

    data class UiState(
        val items: List<ListItem>,
        val selectedItem: ListItem?,
        val isLoadMoreItemsEnabled: Boolean,
    )

    sealed class Action {
        object Close : Action()
        object WriteReview : Action()
        object LoadMore : Action()
        data class SelectItem(val item: ListItem) : Action()
    }

    private var shown = minOf(PAGE_SIZE, buyers.size)
    private var selected: BuyerDetails? = null

    private val _uiState = MutableStateFlow(state())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    fun performClick(action: Action) {
        when (action) {
            is Action.SelectItem -> selected = action.item.buyerDetails
            Action.LoadMore -> shown = minOf(shown + PAGE_SIZE, buyers.size)
            Action.Close, Action.WriteReview -> return
        }
        _uiState.update { state() }
    }

    private fun state(): UiState {
        val items = buyers.take(shown).map { ListItem(it, it == selected) }
        return UiState(items, items.firstOrNull { it.isSelected }, shown < buyers.size)
    }

    private companion object {
        const val PAGE_SIZE = 5
    }
}
