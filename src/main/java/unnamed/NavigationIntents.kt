/*
 * Builds action intents for app screens, each keyed by an action string with its inputs attached
 * as extras. The home-page builders all start from openHomePage, then add their extras plus
 * single-top and clear-top flags, so an existing home screen in the task is brought forward
 * instead of stacked again. The two search-refine builders share one session-id extra key.
 * packageName is set from outside and read by SponsoredContentNavigation to pin its intent's
 * package.
 */
package unnamed

import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP
import android.os.Bundle

import com.evtetec.android.core.navigation.HzActionIntent
import kotlin.jvm.JvmStatic
import com.evtetec.android.tracking.analytics.GAEventCategory

object NavigationIntents {

    /**
     * Null until assigned; an intent given a null package is not restricted to any package.
     */
    var packageName: String? = null

    @JvmStatic
    fun openCustomWebViewForUrl(loadUrl: String, domStorageEnabled: Boolean = false): Intent? {
        // Only the length is tested, so a URL made only of spaces still yields an intent; callers
        // must handle the null result.
        if (loadUrl.isEmpty()) return null
        return HzActionIntent("horizon.action.custom.webview.open")
            .addFlags(FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra("horizon.url", loadUrl)
            .putExtra("horizon.dom.storage.enabled", domStorageEnabled)
    }

    @JvmStatic
    fun openSearchForQuery(query: String): Intent = HzActionIntent("horizon.action.querysearch.open")
        .addFlags(FLAG_ACTIVITY_SINGLE_TOP or FLAG_ACTIVITY_CLEAR_TOP)
        .putExtra("query", query)

    @JvmStatic
    fun openCategoryFeed(categoryId: String): Intent = HzActionIntent("horizon.action.categoryFeed.open")
        .putExtra("keyCategoryId", categoryId)

    @JvmStatic
    fun openHomePage(): HzActionIntent = HzActionIntent("horizon.action.homepage.open")

    @JvmStatic
    fun openHomePageFromNavigationDrawer(activityIntent: Intent): Intent = openHomePage()
        .addFlags(FLAG_ACTIVITY_SINGLE_TOP or FLAG_ACTIVITY_CLEAR_TOP)
        .putExtra("launchFromNavigationDrawer", activityIntent)

    /**
     * keepHomePageInBackStack is only passed through for the home screen to act on; the same
     * launch flags are applied either way.
     */
    @JvmStatic
    fun openHomePageFromExternalRedirect(
        intent: Intent?,
        keepHomePageInBackStack: Boolean,
    ): Intent = openHomePage()
        .putExtra("launchFromDeeplink", intent)
        .putExtra("keepHomePageInBackStack", keepHomePageInBackStack)
        .addFlags(FLAG_ACTIVITY_SINGLE_TOP or FLAG_ACTIVITY_CLEAR_TOP)

    /**
     * Lacks JvmStatic, so Java callers must reach it through NavigationIntents.INSTANCE.
     */
    fun openHomePageFromPayment(showPaymentPopup: Boolean): Intent {
        return openHomePage()
            .putExtra("showPaymentPopup", showPaymentPopup)
            .addFlags(FLAG_ACTIVITY_SINGLE_TOP or FLAG_ACTIVITY_CLEAR_TOP)
    }

    @JvmStatic
    fun openEditImage(
        gaSource: String,
        imageUrl: String,
        imageIndex: Int = 0,
    ): Intent {
        val intent = HzActionIntent(
            "horizon.action.editImage.open",
        )

        // The extras are gathered in a Bundle and merged by putExtras, which gives the same result
        // as chained putExtra calls.
        val bundle = Bundle()
        bundle.putString("GAEventCategory", gaSource)
        bundle.putInt("imageIndex", imageIndex)
        bundle.putString("DATA_KEY_ORIGINAL_IMAGE_ITEM", imageUrl)
        intent.putExtras(bundle)

        return intent
    }

    @JvmStatic
    fun openAdSearchResult(): Intent {
        return HzActionIntent("horizon.action.adSearchResult.open")
            .addFlags(FLAG_ACTIVITY_SINGLE_TOP or FLAG_ACTIVITY_CLEAR_TOP)
    }

    @JvmStatic
    fun openSearchRefineAdvanced(sessionId: Int): Intent = HzActionIntent("horizon.action.searchrefine.advanced.open")
        .putExtra("com.evtetec.android.core.navigation.Extra.SearchSessionId", sessionId)

    @JvmStatic
    fun openSearchRefineSortSelection(sessionId: Int): Intent =
        HzActionIntent("horizon.action.searchrefine.selection.sort.open")
            .putExtra("com.evtetec.android.core.navigation.Extra.SearchSessionId", sessionId)
}
