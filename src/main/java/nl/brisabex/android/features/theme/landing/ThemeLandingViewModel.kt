/*
 * Turns the repository's landing page state into what the screen observes: a header resource, a
 * progress flag and the full item list. It also sends native ad events. Creating the view model
 * starts the page fetch in viewModelScope, so the repository's LiveData is set on the main thread.
 */
package nl.brisabex.android.features.theme.landing

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import kotlinx.coroutines.launch
import nl.brisabex.android.features.theme.model.ThemeItem
import nl.brisabex.android.features.theme.model.ThemeLandingPage
import nl.brisabex.android.nativead.NativeAdRepo
import nl.brisabex.android.nativead.model.NativeAdEvent
import nl.brisabex.android.nativead.model.PageType

class ThemeLandingViewModel(repo: ThemeLandingRepo,
                            private val nativeAdRepo: NativeAdRepo,

) : ViewModel() {


    private val themeLandingPage: LiveData<Resource<ThemeLandingPage>> = repo.themeLandingPage

    /**
     * Loading and error pass through unchanged; success keeps only the header, which may be null.
     */
    val themeLandingHeader: LiveData<Resource<ThemeItem.ThemeHeader>?> = themeLandingPage.map {
        when (it?.status) {
            ResourceStatus.LOADING -> Resource.loading()
            ResourceStatus.ERROR -> Resource.error(it.message)
            ResourceStatus.SUCCESS -> Resource.success((it.data as? ThemeLandingPage)?.header)
            null -> null
        }
    }

    /**
     * True only while the page is loading. Success, error or no page value give false.
     */
    val showProgress: LiveData<Boolean> = themeLandingPage.map {
        it?.status == ResourceStatus.LOADING
    }

    /**
     * Runs on each header change but reads the whole page from themeLandingPage; until a page with
     * both groups and a header exists, the list is empty.
     */
    val themeItems: LiveData<List<ThemeItem>> = themeLandingHeader.map {
        val themeGroups = themeLandingPage.value?.data?.groups ?: return@map emptyList<ThemeItem>()
        val themeHeader =
            themeLandingPage.value?.data?.header ?: return@map emptyList<ThemeItem>()

        val nativeAdvertisements = themeLandingPage.value?.data?.nativeAdvertisements
        // The order is the header, then the groups with ads mixed in, then the footer.
        ArrayList<ThemeItem>().apply {
            add(themeHeader)
            addAll(
                ThemeLandingViewHelper().getThemePageItems(themeGroups, nativeAdvertisements)
            )
            add(ThemeItem.ThemeFooter)
        }
    }

    init {
        repo.fetchThemeLandingPage(viewModelScope)
    }

    fun postNativeAdEvent(adUnitId: String, eventName: String) {
        // Each event is tagged with the theme overview page type and posted without waiting for
        // the result.
        val event = NativeAdEvent(adUnitId, pageType = PageType.themeOverview.name, eventName = eventName)
        viewModelScope.launch { nativeAdRepo.postNativeAdEvent(event) }
    }
}
