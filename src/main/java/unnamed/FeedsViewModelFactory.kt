package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.base.settings.HzUserSettings
import nl.brisabex.android.apis.ApiProvider
import nl.brisabex.android.features.feeds.FeedsViewModel
import nl.brisabex.android.persistence.PersistenceStore

/**
 * Builds the feeds view model of the home screen, on the app's feed API.
 */
class FeedsViewModelFactory(
    private val hzUserSettings: HzUserSettings,
    private val persistenceStore: PersistenceStore,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        FeedsViewModel(ApiProvider.getInstance().mergedApi, hzUserSettings, persistenceStore) as T
}
