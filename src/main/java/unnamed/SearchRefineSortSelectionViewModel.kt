/*
 * Holds the state of a sort-order picker: callers send Action values through invoke, which
 * dispatches to onCreate or onItemClicked. onCreate loads the session's selected order and its
 * available orders from the two use cases into the uiData state flow. A click replaces the
 * selection there and also emits a UiEvent carrying the chosen order.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.evtetec.android.core.datamodel.search.SearchParams
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class SearchRefineSortSelectionViewModel(
    private val getSortOderUseCase: GetSortOderUseCase,
    private val getSelectedSortOderUseCase: GetSelectedSortOderUseCase,
) : ViewModel() {

    /**
     * Starts from UiData.EMPTY, with searchSessionId -1, no selection and no items, until an
     * OnCreate action arrives.
     */
    private val _uiData = MutableStateFlow(UiData.EMPTY)
    val uiData: StateFlow<UiData> = _uiData.asStateFlow()
    private val _uiEvent = SingleLiveEvent<UiEvent>()
    val uiEvent: LiveData<UiEvent> = _uiEvent

    sealed class Action {
        data class OnCreate(val searchSessionId: Int) : Action()

        data class OnItemClicked(val sortOrder: SearchParams.SortOrder) : Action()
    }

    sealed class UiEvent {
        data class OnItemClicked(
            val sortOrder: SearchParams.SortOrder,
        ) : UiEvent()
    }

    data class UiData(
        var searchSessionId: Int = -1,
        var selected: SearchParams.SortOrder? = null,
        var items: List<SearchParams.SortOrder> = emptyList(),
    ) {
        companion object {
            val EMPTY = UiData()
        }
    }

    operator fun invoke(action: Action) = when (action) {
        is Action.OnCreate -> onCreate(action)

        is Action.OnItemClicked -> onItemClicked(action)
    }

    private fun onCreate(action: Action.OnCreate) {
        val selected = getSelectedSortOderUseCase(action.searchSessionId)
        val items = getSortOderUseCase(action.searchSessionId)
        _uiData.update {
            it.copy(
                searchSessionId = action.searchSessionId,
                selected = selected,
                items = items,
            )
        }
    }

    private fun onItemClicked(action: Action.OnItemClicked) {
        // The selection is updated before the event is posted, so an observer reacting to the
        // event already sees the new order in uiData.
        _uiData.update { it.copy(selected = action.sortOrder) }
        _uiEvent.value = UiEvent.OnItemClicked(action.sortOrder)
    }
}
