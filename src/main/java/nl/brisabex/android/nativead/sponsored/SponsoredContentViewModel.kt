/*
 * Loads the sponsored ad for one ad unit id from NativeAdRepo, flattens it into display items and
 * posts native-ad events back through the same repo. The event types are onLoad, onView, onClick
 * and onRead. onPause and onResume record paused intervals so that the duration sent with click
 * and read events leaves out time spent paused. The impression event is sent from inside the
 * mapping of sponsoredContentElements, so it goes out only once that LiveData is observed and
 * emits. trackPageStart reports the view, and onPause with isFinishing true sends the read event.
 */
package nl.brisabex.android.nativead.sponsored

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.tracking.analytics.AnalyticsPageType

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import nl.brisabex.android.MpApplication
import nl.brisabex.android.datamodel.action.ActionPerformer
import nl.brisabex.android.nativead.NativeAdRepo
import nl.brisabex.android.nativead.model.Advertiser
import nl.brisabex.android.nativead.model.EventSource
import nl.brisabex.android.nativead.model.NativeAdEvent
import nl.brisabex.android.nativead.model.PageType
import nl.brisabex.android.nativead.model.SponsoredContentItem
import nl.brisabex.android.utils.adobe.AdobeTracker
import nl.brisabex.android.utils.adobe.TraitsBuilder
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

@Suppress("OPT_IN_USAGE")
class SponsoredContentViewModel(
    private val sponsoredAdUnitId: String,
    private val source: EventSource? = null,
    private val sponsoredContentRepo: NativeAdRepo,
) : ViewModel() {

    /**
     * Every public LiveData is mapped from this one source. pageType, getAdvertiser and the click
     * action read its current value, which is null until the ad has loaded.
     */
    private val sponsoredAdvertisement = sponsoredContentRepo.getSponsoredAd(sponsoredAdUnitId)

    /**
     * The time in millis seconds when the user started the sponsoredContentPage
     */
    private val startTime: Long = System.currentTimeMillis()
    /**
     * Both markers hold INVALID_TIME while the page is not paused.
     */
    private var onResumeTime = INVALID_TIME
    private var onPauseTime = INVALID_TIME

    /**
     * The total paused durations in millis
     */
    private var totalPausedTime = 0L
    private var isImpressionEventPosted = false

    /**
     * If the page started at 0, was paused from 1000 to 4000 and the time is now 10000, the
     * duration is 10000 - 0 - 3000 = 7000 ms.
     */
    private val pageDuration get() = System.currentTimeMillis() - startTime - totalPausedTime

    private val pageType
        get() = sponsoredAdvertisement.value?.data?.pageType ?: PageType.sponsoredContent.name

    val sponsoredContentElements: LiveData<List<SponsoredContentItem>> = sponsoredAdvertisement.map { result ->
        val sponsoredContent = result?.data ?: return@map emptyList()
        // Only the first sponsored content is shown, and a missing or empty list yields no items.
        val sponsoredPage = sponsoredContent.sponsoredContents?.getOrNull(0) ?: return@map emptyList()
        val bannerHeader = sponsoredPage.header
        val contentItems = sponsoredPage.elements
        val action = sponsoredContent.action
        // This runs on every emission with data, but the flag check inside stops repeat
        // impressions once one has been posted.
        postSponsoredContentImpressionEvent()
        // Items are ordered as the header first, then the elements, then the action wrapped as a
        // SponsoredContentAction.
        buildList {
            bannerHeader?.let { add(it) }
            contentItems?.let { addAll(it) }
            action?.let { add(SponsoredContentItem.SponsoredContentAction(it)) }
        }
    }

    /**
     * Emits true only for the ERROR status, so loading and success both give false.
     */
    val isFetchingFailedForSponsoredContent: LiveData<Boolean> = sponsoredAdvertisement.map { result ->
        result.status == ResourceStatus.ERROR
    }

    fun getAdvertiser(): Advertiser? = sponsoredAdvertisement.value?.data?.advertiser

    private fun postSponsoredContentImpressionEvent() {
        if (isImpressionEventPosted) return
        viewModelScope.launch {
            sponsoredContentRepo.postNativeAdEvent(
                NativeAdEvent(
                    sponsoredAdUnitId = sponsoredAdUnitId,
                    pageType = pageType,
                    eventType = "onLoad",
                    source = source,
                ),
            )
            // The flag is set only after the post call returns, inside the coroutine.
            isImpressionEventPosted = true
        }
    }

    private fun postSponsoredContentReadEvent() {
        // GlobalScope is not cancelled when the ViewModel is cleared after the finishing pause,
        // unlike viewModelScope.
        GlobalScope.launch {
            sponsoredContentRepo.postNativeAdEvent(
                NativeAdEvent(
                    sponsoredAdUnitId = sponsoredAdUnitId,
                    pageType = pageType,
                    duration = pageDuration.toInt(),
                    eventType = "onRead",
                    source = source,
                ),
            )
        }
    }

    private fun trackPageView(analyticsTracker: MpAnalyticsTracker) {
        analyticsTracker.trackPageViewOnInstance(
            "/SPONSORED_CONTENT/$sponsoredAdUnitId",
            AnalyticsPageType.SPONSORED_CONTENT,
        )
    }

    private fun trackSponsoredPageInAdobe(adobeTracker: AdobeTracker) {
        adobeTracker.trackSponsoredPage(
            TraitsBuilder.IntentEvent.SPONSORED_PAGE_VIEW,
            sponsoredAdUnitId,
        )
    }

    fun onPause(isFinishing: Boolean) {
        // On a finishing pause, no pause time is recorded. The read event carries the duration up
        // to this moment.
        if (isFinishing) {
            postSponsoredContentReadEvent()
        } else {
            onResumeTime = INVALID_TIME
            onPauseTime = System.currentTimeMillis()
        }
    }

    fun onResume() {
        // A resume with no recorded pause, such as the first resume, leaves the paused total
        // unchanged.
        if (onPauseTime == INVALID_TIME) return
        val currentTimeInMillis=System.currentTimeMillis()
        // If the clock is now earlier than the pause time, the interval is skipped and the pause
        // marker stays set.
        if(currentTimeInMillis < onPauseTime) return
        onResumeTime = currentTimeInMillis
        totalPausedTime+= (onResumeTime - onPauseTime) // Calculate & add the paused duration
        onPauseTime = INVALID_TIME
    }

    fun postSponsoredContentClickEvent() {
        viewModelScope.launch {
            sponsoredContentRepo.postNativeAdEvent(
                NativeAdEvent(
                    sponsoredAdUnitId = sponsoredAdUnitId,
                    pageType = pageType,
                    duration = pageDuration.toInt(),
                    eventType = "onClick",
                    source = source,
                ),
            )
        }
        // The click event is posted even when no data has loaded, but the action runs only when an
        // action exists.
        val action = sponsoredAdvertisement.value?.data?.action ?: return
        ActionPerformer.perform(action, MpApplication.getInstance().lastResumedActivity, null)
    }

    fun trackPageStart(analyticsTracker: MpAnalyticsTracker, adobeTracker: AdobeTracker) {
        trackPageView(analyticsTracker)
        trackSponsoredPageInAdobe(adobeTracker)
        // The advertiser learns that the page was viewed, as the theme pages report their native ads.
        viewModelScope.launch {
            sponsoredContentRepo.postNativeAdEvent(
                NativeAdEvent(sponsoredAdUnitId = sponsoredAdUnitId, pageType = pageType, eventType = "onView", source = source),
            )
        }
    }

    companion object {
        private const val INVALID_TIME = -1L
    }
}
