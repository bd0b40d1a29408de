package nl.brisabex.android.features.feeds.category

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.evtetec.android.base.settings.HzSearchSettings
import com.evtetec.android.core.datamodel.CategoryIds
import com.evtetec.android.core.datamodel.RecommendedItem
import com.evtetec.android.core.datamodel.feeds.L1PageContent
import com.evtetec.android.core.datamodel.feeds.L1PageContentItem
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker
import kotlinx.coroutines.launch
import nl.brisabex.android.activity.search.SearchSession
import nl.brisabex.android.event.SearchResultsReceivedEvent
import nl.brisabex.android.features.category.usecase.L1UseCase
import nl.brisabex.android.features.feeds.FeedRepo

/**
 * The category (L1) page's view model, shared by the page and its fragments: the category's recommended
 * sub-categories, the L1 content of the car category, and, for its basic refine fragments, the last tab and the
 * tab changes, search results and filter submits between the tab host and its pages.
 */
class L1ViewModel(
    private val categoryId: Int,
    private val feedRepo: FeedRepo,
    private val l1UseCase: L1UseCase,
    hzSearchSettings: HzSearchSettings,
    private val analyticsTracker: AnalyticsTracker,
) : ViewModel() {

    /**
     * Columns of the recommendations grid; 0 until the page sets it.
     */
    var columnCount: Int = 0
        private set

    /**
     * The category's recommended sub-categories, loaded once per view model.
     */
    val recommendedItems: LiveData<Resource<List<RecommendedItem>>> by lazy {
        feedRepo.getRecommendationsForCategory(categoryId, RECOMMENDATIONS_LIMIT)
    }

    /**
     * True once a category without anything to choose (no recommendations, no L1 content) should show its
     * listing page instead.
     */
    val redirectToLrp: LiveData<Boolean> by lazy {
        recommendedItems.map { it.status == ResourceStatus.SUCCESS && it.data.isNullOrEmpty() && !isCarCategory() }
    }

    private val viewEvents = MutableLiveData<ViewEvent>()
    val viewEventLiveData: LiveData<ViewEvent> = viewEvents

    var lastTabSelected: Int = 0
        private set

    fun isCarCategory(): Boolean = categoryId == CategoryIds.CARS_CATEGORY

    /**
     * The car category shows its refine filters and L1 content instead of recommendations.
     */
    fun shouldShowRecommendedItems(): Boolean = !isCarCategory()

    fun setColumnCount(columns: Int) {
        columnCount = columns
    }

    fun onTrackCarouselItemClicked(position: Int, item: L1PageContentItem) {
        analyticsTracker.sendEvent(L1_CONTENT_EVENT_CATEGORY, "Clicked_$position", item.analyticsLabel)
    }

    fun onTrackCarouselItemDisplayed(analyticsLabel: String?) {
        analyticsTracker.sendEvent(L1_CONTENT_EVENT_CATEGORY, "Displayed", analyticsLabel)
    }

    /**
     * The L1 content (recent searches, recently viewed, the server's sections) is loaded again on every resume,
     * since a search or an ad viewed meanwhile changes it. Only the car category has it.
     */
    private fun loadL1PageContent() {
        if (!isCarCategory()) return
        viewModelScope.launch {
            val content = l1UseCase.getL1PageContent(categoryId, NO_SUB_CATEGORY)
            viewEvents.value = L1Event.ItemsChanged(ArrayList(content))
        }
    }

    fun perform(action: ViewAction) {
        when (action) {
            is L1Action.ScreenResumed -> loadL1PageContent()
            is L1Action.SearchResultsReceived -> viewEvents.value = ViewEvent.OnSearchResultsReceived(action.event)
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

    /** What the category page itself reports. */
    sealed class L1Action : ViewAction() {
        data object ScreenResumed : L1Action()
        data class SearchResultsReceived(val event: SearchResultsReceivedEvent) : L1Action()
    }

    abstract class ViewEvent {
        data class OnTabSelected(val position: Int) : ViewEvent()
        data class OnSearchResultsReceived(val data: SearchResultsReceivedEvent) : ViewEvent()
        data class OnFilterSubmitClicked(val searchSession: SearchSession) : ViewEvent()
    }

    /** What the category page shows. */
    sealed class L1Event : ViewEvent() {
        data class ItemsChanged(val data: ArrayList<L1PageContent>) : L1Event()
    }

    companion object {
        private const val RECOMMENDATIONS_LIMIT = 12
        private const val NO_SUB_CATEGORY = -1
        private const val L1_CONTENT_EVENT_CATEGORY = "L1_page_content"
    }
}
