/*
 * Builds the Intents for KIUW links: a plain KIUW results screen, and a search shown as a map.
 * This class has no base class, so neither method has a home page fallback of its own.
 */
package nl.brisabex.android.activity.redirect.search

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.evtetec.android.tracking.analytics.AnalyticsPageType
import nl.brisabex.android.activity.redirect.RedirectIntent
import nl.brisabex.android.activity.search.AdSearchResultsActivity
import nl.brisabex.android.activity.search.ItemsVisualisation
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

public class KiuwRedirectController(private val context: Context) {
    /**
     * The "KIUW" boolean extra is the only thing that sets this Intent apart from an ordinary
     * results Intent.
     */
    public fun getKIUWRedirectIntent(): Intent {
        MpAnalyticsTracker.trackPageView(GoogleAnalyticsUrlBuilder.buildExternalRedirectionUrl("/KIUW"), AnalyticsPageType.EMPTY)
        val redirectIntent: Intent = Intent(context, AdSearchResultsActivity::class.java)
        redirectIntent.putExtra("KIUW", true)
        return redirectIntent
    }

    /**
     * Delegates parsing to SearchResultsRedirectController. If it yields no intent, the safe call
     * skips the map extra and returns the result unchanged. The enum is stored through the
     * Serializable putExtra overload.
     */
    public fun getKIUWSearchRedirectIntent(data: Uri, searchResultsRedirectController: SearchResultsRedirectController): RedirectIntent {
        val redirectIntent: RedirectIntent = searchResultsRedirectController.processSearchRedirectIntent(data)
        redirectIntent.intent?.putExtra("itemVisualisation", ItemsVisualisation.MAP)
        return redirectIntent
    }
}
