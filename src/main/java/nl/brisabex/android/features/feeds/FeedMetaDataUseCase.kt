package nl.brisabex.android.features.feeds

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.evtetec.android.core.datamodel.Coordinates
import com.evtetec.android.core.datamodel.feeds.FeedData
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus

/**
 * FeedMetaDataUseCase provides Live Data resource for a Category Feed
 */
class FeedMetaDataUseCase(private val feedRepo: FeedRepo, private val categoryId: String, private val maxFeedType: Int) {

    /**
     * Feed Location stores the current location of the device
     */
    var feedLocation: Coordinates? = null
        private set
    /**
     * ForceLoadFeedMetaData indicates that the current live data source has been explicitly requested to
     * be refreshed with the most up to date data.
     */
    private val forceLoadFeedMetaData = MutableLiveData<ForceLoadRequest>()

    /**
     * RefreshFeedOnStale indicates that the current live data source should be refreshed if the existing data is
     * too old.
     */
    private val refreshFeedOnStale = MutableLiveData<RefreshOnStaleRequest>()

    /**
     * LoginStateChanged indicates that the user has changed the login status
     */
    private val loginStateChanged = MutableLiveData<LoginStateChange>()

    /**
     * RefreshFeedMetaDataRequest triggers the network request if appropriate when any of the underlying triggers
     * change.
     */
    private val refreshFeedMetaDataRequest: MediatorLiveData<RefreshRequest> = MediatorLiveData()
    // =========================================================================
    /// Public interface
    // =========================================================================
    val feedMetaData: LiveData<Resource<List<FeedData>>>

    /**
     * All three triggers feed one mediator, so any of them emits a RefreshRequest carrying its
     * requestTime, and the switchMap below starts a new repository load for each emission.
     */
    init {
        refreshFeedMetaDataRequest.addSource(forceLoadFeedMetaData) { forceLoadRequest ->
            forceLoadRequest?.let {
                refreshFeedMetaDataRequest.value = RefreshRequest(it.requestTime)
            }
        }
        refreshFeedMetaDataRequest.addSource(loginStateChanged) { stateChanged ->
            stateChanged?.let {
                refreshFeedMetaDataRequest.value = RefreshRequest(it.requestTime)
            }
        }

        // If we have requested to refresh the feed data when the data is stale and the feed data is in fact stale
        // then trigger a refresh which can hit the network if is permissible given other criteria
        refreshFeedMetaDataRequest.addSource(refreshFeedOnStale) { refreshOnState ->
            refreshOnState?.let {
                // Staleness is checked again when the value is delivered, because another trigger
                // may have replaced refreshFeedMetaDataRequest's value after
                // refreshFeedMetaDataOnStale passed its check.
                if (isFeedMetaDataStale(it.requestTime)) {
                    refreshFeedMetaDataRequest.value = RefreshRequest(it.requestTime)
                }
            }
        }

        // switchMap drops the previous repository LiveData on each new request, so only the latest
        // load reaches feedMetaData. A null request maps to an absent source.
        feedMetaData = refreshFeedMetaDataRequest.switchMap {
            it?.let {
                feedRepo.getFeedMetaDataList(categoryId, maxFeedType)
            } ?: AbsentLiveData.create()
        }
    }


    /**
     * IsFeedMetaDataStale indicates if the underlying feed data source data is considered 'stale'
     */
    private fun isFeedMetaDataStale(requestTime: Long?): Boolean {
        // Without a time there is nothing to compare, so it is never stale.
        requestTime ?: return false

        val latestRequestedResourceTime = refreshFeedMetaDataRequest.value
                ?: return true

        // Age is measured from the last refresh request, not from when data arrived. For example,
        // with contentTooOld at 1,800,000 ms, a request at t=2,000,000 after one at t=100,000 is
        // too old.
        val isTooOld = requestTime - latestRequestedResourceTime.requestTime > feedRepo.contentTooOld
        // No resource yet, or a resource without data, counts as stale.
        val hasData = feedMetaData.value?.data?.isNotEmpty() ?: return true

        return !hasData || isTooOld
    }

    private fun isMetaDataRequestOngoing(): Boolean {
        val resourceStatus = feedMetaData.value?.status

        return resourceStatus?.equals(ResourceStatus.LOADING) ?: false
    }
    // =========================================================================
    /// Public Methods
    // =========================================================================

    fun forceLoadFeedMetaData(requestTime: Long) {
        // While a load is LOADING, a forced reload is dropped, not queued.
        if (!isMetaDataRequestOngoing()) {
            forceLoadFeedMetaData.value = ForceLoadRequest(requestTime)
        }
    }

    /**
     * RefreshFeedMetaDataOnStale refreshes the underlying feed data if it is stale
     */
    fun refreshFeedMetaDataOnStale(requestTime: Long) {
        if (isFeedMetaDataStale(requestTime) && !isMetaDataRequestOngoing()) {
            refreshFeedOnStale.value = RefreshOnStaleRequest(requestTime)
        }
    }

    fun setLocation(location: Coordinates) {
        feedLocation = location
    }

    /**
     * SetLoginStatus indicates that the user has changed their login status
     */
    fun setLoginStatus(isLogged: Boolean, requestTime: Long) {
        // Only the first report or a real change of login state triggers a refresh. Repeated
        // reports of the same state are ignored.
        if (loginStateChanged.value == null || isLogged != loginStateChanged.value?.isLogged) {
            loginStateChanged.value = LoginStateChange(isLogged, requestTime)
        }
    }

    /**
     * The shared base lets the mediator carry every trigger as one type. Only requestTime is read
     * from it.
     */
    open class RefreshRequest(val requestTime: Long)

    class ForceLoadRequest(requestTime: Long) : RefreshRequest(requestTime)

    private class RefreshOnStaleRequest(requestTime: Long) : RefreshRequest(requestTime)

    class LoginStateChange(val isLogged: Boolean, requestTime: Long) : RefreshRequest(requestTime)
}
