/*
 * Fetches items related to the given query parameters inside a coroutine and pushes the result
 * straight into the adapter, logging a "Displayed" event. Afterwards it checks the adapter's
 * count. With zero items it sets showErrorDialog, whether the params were not a HashMap, the
 * response had no body or the list was empty.
 */
package nl.brisabex.android.landing

import androidx.lifecycle.MutableLiveData
import java.io.Serializable
import kotlinx.coroutines.launch
import nl.brisabex.android.apis.ApiProvider
import com.evtetec.android.tracking.analytics.GAEventCategory
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker
import nl.brisabex.android.viewmodel.ScopedViewModel

class LandingViewModel : ScopedViewModel() {
    internal val showErrorDialog: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    private val similarItemsDisplayedGALabel = "Displayed"

    internal fun onActivityCreated(expiredVipRelevantItemsAdapter: ExpiredSimilarItemsAdapter, queryParams: Serializable?) {
        launch {
            (queryParams as? HashMap<*, *>)?.let {
                // The map is sent as the request's parameters without changes.
                val resp = ApiProvider.getInstance().mergedApi.bffApiService.getAdRelevantItems(it)
                resp.body()?.let { relevantItemsWrapper ->
                    expiredVipRelevantItemsAdapter.relevantItemsWrapper = relevantItemsWrapper
                    MpAnalyticsTracker.trackEvent(GAEventCategory.RESULTS_SIMILAR, relevantItemsWrapper.resultType, similarItemsDisplayedGALabel)
                }
            }

            // The error dialog would be shown when there are no similar items to show
            if (expiredVipRelevantItemsAdapter.itemCount == 0) {
                // Only true is ever set here, and the activity shows the dialog only for true.
                showErrorDialog.value = true
            }
        }
    }
}
