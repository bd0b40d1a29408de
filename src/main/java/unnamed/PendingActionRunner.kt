/*
 * Holds an ad-screen action name and its params until two signals have both arrived: the data load
 * and the end of the entry animation. Each signal calls executeIfAllowed. It runs the action only
 * when the item is present and matches forAdId. It then clears the action, its params and the ad
 * id before dispatching, so a later signal finds nothing to run. A view is tracked after each
 * action it consumes.
 */
package unnamed

import com.evtetec.android.base.settings.HzUserSettings
import com.evtetec.android.tracking.analytics.AnalyticsPageType

import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.features.vip.VipFragment
import nl.brisabex.android.features.vip.VipNavigationRouter
import nl.brisabex.android.features.vip.controllers.VipAnalyticsTracker

/**
 * Runs the action the ad screen was opened for (ask a question, bid, extend, buy features, call)
 * once the item has loaded and the entry animation has finished; then the action is cleared, so
 * it runs once.
 */
class PendingActionRunner(
    private val hzUserSettings: HzUserSettings,
    actionToPerform: String?,
    actionParams: String?,
    private val vipAnalyticsTracker: VipAnalyticsTracker,
) {

    /**
     * Null or empty means nothing is pending; executeIfAllowed sets it to "" once consumed.
     */
    var actionToPerform: String? = actionToPerform
        private set

    var actionParams: String? = actionParams
        private set

    /**
     * The ad the action was set for before a login; the action is resumed only for that ad.
     */
    private var forAdId: String? = null

    private var isEntryAnimationRunning = false

    private var isDataLoaded = false

    /**
     * Keeps an already pending action; only when none is pending does the given one (a call by
     * default) take its place.
     */
    internal fun setForAdId(adUrn: String?, action: VipFragment.ActionTypes = VipFragment.ActionTypes.MAKE_CALL) {
        forAdId = adUrn
        if (actionToPerform.isNullOrEmpty()) {
            actionToPerform = action.name
        }
    }

    /**
     * With no ad set, any ad matches; with forAdId "m1", only "m1" matches.
     */
    fun isForAd(adUrn: String?): Boolean = forAdId == null || forAdId == adUrn

    fun signalEntryAnimationInProgress() {
        isEntryAnimationRunning = true
    }

    fun signalEntryAnimationFinished(
        fragment: VipFragment,
        navigationRouter: VipNavigationRouter,
        item: MpAd?,
        pageType: AnalyticsPageType,
    ) {
        // Data may already have loaded, so the end of the animation alone can trigger the action.
        isEntryAnimationRunning = false
        executeIfAllowed(fragment, navigationRouter, item, pageType)
    }

    fun signalDataLoaded(
        fragment: VipFragment,
        navigationRouter: VipNavigationRouter,
        item: MpAd?,
        pageType: AnalyticsPageType,
    ) {
        // If no animation was signalled as running, the load alone triggers the action.
        isDataLoaded = true
        executeIfAllowed(fragment, navigationRouter, item, pageType)
    }

    private fun executeIfAllowed(
        fragment: VipFragment,
        navigationRouter: VipNavigationRouter,
        item: MpAd?,
        pageType: AnalyticsPageType,
    ) {
        val action = actionToPerform
        // Either signal order works: whichever arrives second finds both conditions met.
        if (action.isNullOrEmpty() || isEntryAnimationRunning || !isDataLoaded || item == null) {
            return
        }
        if (!isForAd(item.adUrn)) {
            return
        }
        // Cleared before dispatch, so a signal arriving while the action runs sees nothing
        // pending.
        actionToPerform = ""
        actionParams = null
        forAdId = null
        when (action) {
            VipFragment.ActionTypes.ASQ.name -> navigationRouter.startAsq(item)
            VipFragment.ActionTypes.BID.name -> fragment.onBidClicked()
            VipFragment.ActionTypes.EXTEND.name -> fragment.extendAd()
            VipFragment.ActionTypes.BUY_FEATURE.name -> fragment.offerFeatures()
            // A call runs only for a logged-in user; otherwise the action is still consumed.
            VipFragment.ActionTypes.MAKE_CALL.name ->
                if (hzUserSettings.isUserLoggedIn()) fragment.onCallSellerClicked()
            else -> Unit
        }
        // Tracked for each consumed action, including an unknown name that reached the else
        // branch.
        vipAnalyticsTracker.trackVipView(item, fragment, pageType)
    }
}
