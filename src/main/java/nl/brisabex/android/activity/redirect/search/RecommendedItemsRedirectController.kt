/*
 * Opens the recommended items screen with every query parameter of the link copied into a map, and
 * opens the home page when the link has no query.
 */
package nl.brisabex.android.activity.redirect.search

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.evtetec.android.tracking.analytics.AnalyticsPageType
import nl.brisabex.android.activity.redirect.BaseRedirectController
import nl.brisabex.android.activity.redirect.HomePageRedirectController
import nl.brisabex.android.features.recommended.RecommendedItemsActivity
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker
import java.util.HashMap

public class RecommendedItemsRedirectController(context: Context, homePageRedirectController: HomePageRedirectController) : BaseRedirectController(context, homePageRedirectController) {
    public fun getRecommendedItemsPageRedirectIntent(data: Uri): Intent {
        var redirectIntent: Intent? = null
        if (data.getQuery() != null) {
            val parameterMap: HashMap<String, String> = HashMap<String, String>()
            // getQueryParameter returns the first value for a repeated name, so "?a=1&a=2" stores
            // a to "1".
            for (parameterName in data.getQueryParameterNames()) {
                val paramValue: String = data.getQueryParameter(parameterName) ?: continue
                parameterMap.put(parameterName, paramValue)
            }
            MpAnalyticsTracker.trackPageView(GoogleAnalyticsUrlBuilder.buildExternalRedirectionUrl("/SIMILAR"), AnalyticsPageType.EMPTY)
            // The HashMap travels as a Serializable extra under RecommendedItemsActivity.PARAMS.
            redirectIntent = Intent(context, RecommendedItemsActivity::class.java).putExtra(RecommendedItemsActivity.PARAMS, parameterMap)
        }
        // redirectIntent stays null only when the query is null.
        return if (redirectIntent != null) redirectIntent else homePageIntent
    }
}
