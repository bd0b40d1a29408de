package nl.brisabex.android.features.feeds.category

import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.base.settings.HzUserSettings
import nl.brisabex.android.features.homepage.HomePageFeedFragment
import nl.brisabex.android.persistence.PersistenceStore
import org.koin.android.ext.android.get
import unnamed.FeedsViewModelFactory
import unnamed.TrackersHolder

/**
 * The feeds of the category page: the tabs of the category's feeds and the items of the selected one, for the
 * category its activity was opened for ("keyCategoryId").
 */
class CategoryFeedsFragment : HomePageFeedFragment() {

    override fun feedsViewModelFactory(): ViewModelProvider.Factory = FeedsViewModelFactory(
        (requireActivity().intent.getStringExtra("keyCategoryId")?.toInt() ?: 0).toString(),
        get<HzUserSettings>(),
        get<PersistenceStore>(),
        get<TrackersHolder>(),
    )
}
