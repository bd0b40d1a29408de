package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.base.settings.HzUserSettings
import nl.brisabex.android.apis.ApiProvider
import nl.brisabex.android.features.feeds.FeedRepo
import nl.brisabex.android.features.feeds.FeedsViewModel
import nl.brisabex.android.persistence.PersistenceStore

/**
 * Builds the feeds view model of the home screen, or of one category's page, on the app's feed API.
 */
class FeedsViewModelFactory(
    private val hzUserSettings: HzUserSettings,
    private val persistenceStore: PersistenceStore,
    private val categoryId: String? = null,
) : ViewModelProvider.Factory {

    /**
     * The feeds of the category page of [categoryId].
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        categoryId: String,
        hzUserSettings: HzUserSettings,
        persistenceStore: PersistenceStore,
        trackersHolder: TrackersHolder,
    ) : this(hzUserSettings, persistenceStore, categoryId)

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        if (categoryId == null) {
            FeedsViewModel(ApiProvider.getInstance().mergedApi, hzUserSettings, persistenceStore)
        } else {
            FeedsViewModel(
                ApiProvider.getInstance().mergedApi, hzUserSettings, persistenceStore, categoryId,
                FeedRepo.L1_PAGE_LOCATION,
            )
        } as T
}
