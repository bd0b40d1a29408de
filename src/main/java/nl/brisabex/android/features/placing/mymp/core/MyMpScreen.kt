/*
 * Lists the My MP screens and gives each a title string, the Fragment class that shows it and a
 * key naming the screen. createFragmentInstance builds that fragment by reflection and writes the
 * caller's source and the screen key into its arguments, so one fragment class can tell which
 * screen it serves. MY_ADS and MY_DRAFTS share a fragment class and differ only by that key.
 * getPageViewEvent maps five screens to analytics page-view events and returns null for the rest.
 * Being Serializable, a value can be stored in a Bundle or Intent.
 */
package nl.brisabex.android.features.placing.mymp.core

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.evtetec.android.core.appresources.R
import com.evtetec.android.core.tracking.analytics.AnalyticsPageType
import com.evtetec.android.core.tracking.analytics.PageViewGaEvent
import java.io.Serializable
import nl.brisabex.android.features.placing.mymp.favoritesellers.FavouriteSellersFragment
import nl.brisabex.android.features.placing.mymp.myads4.MyAds4Fragment
import nl.brisabex.android.features.placing.mymp.mypayments.MyPaymentsOverviewFragment
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder
import unnamed.c29
import unnamed.c49
import unnamed.f49
import unnamed.w09

enum class MyMpScreen(
    @StringRes val pageTitleRes: Int,
    val fragmentType: Class<out Fragment>,
    val verticalNavigationExtraKey: String? = null,
) : Serializable {

    BIDS(
        pageTitleRes = R.string.navigationMyMpBids,
        fragmentType = w09::class.java,
        verticalNavigationExtraKey = "mybids"
    ),
    FAVORITES(
        pageTitleRes = R.string.navigationMyMpFavorites,
        fragmentType = c29::class.java,
        verticalNavigationExtraKey = "favoriteads"
    ),
    MY_ADS(
        pageTitleRes = R.string.navigationMyMpMyAds,
        fragmentType = MyAds4Fragment::class.java,
        verticalNavigationExtraKey = "myads",
    ),
    /**
     * Same title and fragment class as MY_ADS, so the key "mydrafts" in the arguments is the only
     * thing that tells the two apart.
     */
    MY_DRAFTS(
        pageTitleRes = R.string.navigationMyMpMyAds,
        fragmentType = MyAds4Fragment::class.java,
        verticalNavigationExtraKey = "mydrafts",
    ),
    MY_PAYMENTS(
        pageTitleRes = R.string.navigationMyMpPayment,
        fragmentType = MyPaymentsOverviewFragment::class.java,
        verticalNavigationExtraKey = "mypayments"
    ),
    FAVOURITE_SELLERS(
        pageTitleRes = R.string.myMpFavoriteSellersTitle,
        fragmentType = FavouriteSellersFragment::class.java,
        verticalNavigationExtraKey = "favouritesellers",
    ),
    SAVED_SEARCHES(
        pageTitleRes = R.string.navigationMyMpSearchHistory,
        fragmentType = f49::class.java,
        verticalNavigationExtraKey = "savedsearches",
    ),
    RECENTLY_VIEWED(
        pageTitleRes = R.string.navigationMyMpRecentlyViewed,
        fragmentType = c49::class.java,
        verticalNavigationExtraKey = "recentlyviewed",
    );

    @JvmOverloads
    fun createFragmentInstance(source: String? = null): Fragment {
        // Class.newInstance needs an accessible no-argument constructor on the fragment class and
        // throws a reflective exception otherwise; each call returns a new fragment.
        return fragmentType.newInstance()
            .withExtras(
                source = source,
                screenName = verticalNavigationExtraKey,
            )
    }

    /**
     * MY_DRAFTS, MY_PAYMENTS and FAVOURITE_SELLERS fall into the else branch, so callers must
     * handle a null event for them.
     */
    fun getPageViewEvent(): PageViewGaEvent? {
        return when (this) {
            // Each path keeps a %s placeholder and is passed to buildMyMpPageUrl with null as its
            // second argument.
            MY_ADS -> PageViewGaEvent(GoogleAnalyticsUrlBuilder.buildMyMpPageUrl("/MYMP/MYADS%s", null), AnalyticsPageType.MY_ADS)
            BIDS -> PageViewGaEvent(GoogleAnalyticsUrlBuilder.buildMyMpPageUrl("/MYMP/BIDS%s", null), AnalyticsPageType.MY_BIDS)
            FAVORITES -> PageViewGaEvent(GoogleAnalyticsUrlBuilder.buildMyMpPageUrl("/MYMP/FAVORITES%s", null), AnalyticsPageType.MY_FAVORITES)
            SAVED_SEARCHES -> PageViewGaEvent(GoogleAnalyticsUrlBuilder.buildMyMpPageUrl("/MYMP/SEARCHES%s", null), AnalyticsPageType.MY_SAVED_SEARCHES)
            RECENTLY_VIEWED -> PageViewGaEvent(GoogleAnalyticsUrlBuilder.buildMyMpPageUrl("/MYMP/RECENTLY_VIEWED%s", null), AnalyticsPageType.MY_RECENTLY_VIEWED)
            else -> null
        }
    }

    private fun Fragment.withExtras(
        source: String? = null,
        screenName: String?,
    ): Fragment {
        // Assigns a new Bundle, replacing any arguments the fragment already had. Null values are
        // stored as null under their keys.
        arguments = Bundle().apply {
            putString("horizon.syi.source", source)
            putString(MY_MP_SCREEN_BUNDLE_TAG, screenName)
        }
        return this
    }

    companion object {
        /**
         * Key under which a screen's verticalNavigationExtraKey is stored in the fragment
         * arguments, for the fragment to read back.
         */
        const val MY_MP_SCREEN_BUNDLE_TAG = "MyMpScreenBundleTag"
    }
}
