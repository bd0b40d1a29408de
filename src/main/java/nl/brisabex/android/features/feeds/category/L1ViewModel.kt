package nl.brisabex.android.features.feeds.category

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import nl.brisabex.android.activity.search.SearchSession
import nl.brisabex.android.event.SearchResultsReceivedEvent

/**
 * The category page's view model that its basic refine fragments share: it keeps the last tab and passes the
 * tab changes, search results and filter submits between the tab host and its pages.
 */
class L1ViewModel : ViewModel() {

    private val viewEvents = MutableLiveData<ViewEvent>()
    val viewEventLiveData: LiveData<ViewEvent> = viewEvents

    var lastTabSelected: Int = 0
        private set

    fun perform(action: ViewAction) {
        when (action) {
            is ViewAction.OnLastTabSelected -> lastTabSelected = action.position
            is ViewAction.OnTabSelected -> viewEvents.value = ViewEvent.OnTabSelected(action.position)
            is ViewAction.OnSearchResultsReceived -> viewEvents.value = ViewEvent.OnSearchResultsReceived(action.data)
            is ViewAction.OnBasicFilterSubmitClicked -> viewEvents.value = ViewEvent.OnFilterSubmitClicked(action.searchSession)
            is ViewAction.OnAdvancedFilterSubmitClicked -> viewEvents.value = ViewEvent.OnFilterSubmitClicked(action.searchSession)
        }
    }

    sealed class ViewAction {
        data class OnLastTabSelected(val position: Int) : ViewAction()
        data class OnTabSelected(val position: Int) : ViewAction()
        data class OnSearchResultsReceived(val data: SearchResultsReceivedEvent) : ViewAction()
        data class OnBasicFilterSubmitClicked(val searchSession: SearchSession) : ViewAction()
        data class OnAdvancedFilterSubmitClicked(val searchSession: SearchSession) : ViewAction()
    }

    abstract class ViewEvent {
        data class OnTabSelected(val position: Int) : ViewEvent()
        data class OnSearchResultsReceived(val data: SearchResultsReceivedEvent) : ViewEvent()
        data class OnFilterSubmitClicked(val searchSession: SearchSession) : ViewEvent()
    }
}
