package nl.brisabex.android.features.smbbundles.view.bundles

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.base.StringProvider
import com.evtetec.android.tracking.analytics.AnalyticsTracker
import nl.brisabex.android.config.MonolithConfig
import nl.brisabex.android.features.smbbundles.domain.SmbBundlesRepo
import nl.brisabex.android.features.smbbundles.view.bundles.viewmodel.SmbBundlesViewModel
import org.koin.java.KoinJavaComponent

/**
 * Makes the bundles screen's view model for the user, on the repo and tracker given, with the
 * app's strings and the social proof shown as the configuration allows.
 */
class SmbBundlesViewModelFactory(
    private val userId: String,
    private val config: MonolithConfig,
    private val repo: SmbBundlesRepo,
    private val analyticsTracker: AnalyticsTracker,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SmbBundlesViewModel(
        userId = userId,
        repo = repo,
        stringProvider = KoinJavaComponent.get(StringProvider::class.java),
        analyticsTracker = analyticsTracker,
        socialProofUiMapper = unnamed.SocialProofUiMapper(config),
    ) as T
}
