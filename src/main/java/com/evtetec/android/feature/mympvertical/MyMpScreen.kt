/*
 * Maps each My MP screen to a page title resource, the fragment class that renders it and an
 * optional navigation key. Callers get a ready fragment from createFragmentInstance, which builds
 * an instance of fragmentType by reflection and attaches a Bundle holding the source and this
 * screen's key.
 */
package com.evtetec.android.feature.mympvertical

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.evtetec.android.feature.mympvertical.myads4.MyAds4Fragment
import com.evtetec.android.feature.mympvertical.mypayments.MyPaymentsOverviewFragment
import java.io.Serializable
import nl.brisabex.android.features.placing.mymp.favoritesellers.FavouriteSellersFragment
import unnamed.MyBidsFragment
import unnamed.MyFavoritesFragment
import nl.brisabex.android.features.placing.mymp.recentlyviewed.MyRecentlyViewedFragment as RecentlyViewedFragment
import unnamed.ResourceIds
import unnamed.SearchHistoryFragment

/**
 * Screens of the My MP vertical, each with its page title, fragment type and navigation key.
 */
enum class MyMpScreen(
    val pageTitleRes: Int,
    val fragmentType: Class<out Fragment>,
    val verticalNavigationExtraKey: String? = null,
) : Serializable {
    BIDS(Resources2.StringIds.MyBidsTitle, MyBidsFragment::class.java, "mybids"),
    FAVORITES(
        ResourceIds.StringIds.navigationMyMpFavorites,
        MyFavoritesFragment::class.java,
        "favoriteads",
    ),
    MY_ADS(
        ResourceIds.StringIds.navigationMyMpMyAds,
        MyAds4Fragment::class.java,
        "myads",
    ),
    /**
     * Shares the title and fragment class with MY_ADS, so the fragment can tell the two apart only
     * by the "mydrafts" key it receives under "MyMpScreenBundleTag".
     */
    MY_DRAFTS(
        ResourceIds.StringIds.navigationMyMpMyAds,
        MyAds4Fragment::class.java,
        "mydrafts",
    ),
    MY_PAYMENTS(
        Resources2.StringIds.myMPPaymentsTabName,
        MyPaymentsOverviewFragment::class.java,
        verticalNavigationExtraKey = "mypayments",
    ),
    FAVOURITE_SELLERS(
        Resources2.StringIds.myMpFavoriteSellersTitle,
        FavouriteSellersFragment::class.java,
        verticalNavigationExtraKey = "favouritesellers",
    ),
    SAVED_SEARCHES(
        Resources2.StringIds.myMPSavedSearchesTabName,
        SearchHistoryFragment::class.java,
        verticalNavigationExtraKey = "savedsearches",
    ),
    RECENTLY_VIEWED(
        ResourceIds.StringIds.navigationMyMpRecentlyViewed,
        RecentlyViewedFragment::class.java,
        verticalNavigationExtraKey = "recentlyviewed",
    ),
    ;

    /**
     * JvmOverloads also gives Java callers a no-argument overload that passes a null source.
     */
    @JvmOverloads
    fun createFragmentInstance(source: String? = null): Fragment {
        // getConstructor() finds only a public no-argument constructor; without one the call
        // throws NoSuchMethodException. Each call returns a new fragment.
        return fragmentType.getConstructor().newInstance().withExtras(source, verticalNavigationExtraKey)
    }

    @Suppress("detekt.NestedBlockDepth")
    private fun Fragment.withExtras(source: String? = null, screenName: String?) = this.apply {
        // A fresh Bundle replaces any arguments the fragment already had, and a null source or key
        // is stored as a null value.
        val bundle = Bundle()
        bundle.putString("horizon.syi.source", source)
        bundle.putString("MyMpScreenBundleTag", screenName)
        arguments = bundle
    }
}
