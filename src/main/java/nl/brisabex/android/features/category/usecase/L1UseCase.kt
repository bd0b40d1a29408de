/*
 * Builds the ordered list of content sections for a category landing page. getL1PageContent
 * fetches remote content from the repo for the selected tab. For the "LandingPageEv" tab it picks
 * up to five electric-vehicle sections; for any other tab it mixes locally stored recent searches
 * and recently viewed ads with two remote sections. Each remote section is the first entry of its
 * type, and missing sections are dropped, so the result can be empty. The two recent-content
 * builders are not suspending and can also be called on their own.
 */
package nl.brisabex.android.features.category.usecase

import com.evtetec.android.core.datamodel.feeds.L1PageContent
import com.evtetec.android.core.datamodel.feeds.L1PageContentRecentSearchItem
import com.evtetec.android.core.datamodel.feeds.L1PageContentRecentViewedItem
import com.evtetec.android.core.datamodel.feeds.L1PageContentType
import com.evtetec.android.core.datamodel.feeds.L1PageResponse
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import nl.brisabex.android.utils.MpCrashAnalytics
import nl.brisabex.android.features.category.repo.L1Repo
import unnamed.AppResourceIds
import com.evtetec.android.base.StringProvider

class L1UseCase(
    private val l1Repo: L1Repo,
    private val stringProvider: StringProvider,
) {

    /**
     * Returns L1 page content
     */
    suspend fun getL1PageContent(
        l1CategoryId: Int,
        l2CategoryId: Int,
        tabSelected: String? = null,
    ): List<L1PageContent> {
        val response = l1Repo.getL1PageContent(l1CategoryId, tabSelected)

        // An error only leaves a crash-reporting breadcrumb. The non-EV branch still returns its
        // locally built sections, so the page can render without remote content.
        if (response.status == ResourceStatus.ERROR) {
            MpCrashAnalytics.leaveBreadcrumb("[search-inspiration] - Failed to load inspirational content")
        }

        // Any status other than SUCCESS yields null here. Every remote lookup below then becomes
        // null and is dropped by listOfNotNull.
        val l1PageResponse: L1PageResponse? = if (response.status == ResourceStatus.SUCCESS) {
            response.data
        } else {
            null
        }

        val inspirationContent = l1PageResponse?.content

        // The argument order is the display order. For example, if only EV_FAQ and EV_ANSWERS
        // exist, the result holds exactly those two, FAQ first.
        val content = if (tabSelected == "LandingPageEv") {
            listOfNotNull(
                inspirationContent?.firstOrNull { it.type == L1PageContentType.EV_FAQ.value },
                inspirationContent?.firstOrNull { it.type == L1PageContentType.EV_POPULAR_CAR_MODELS.value },
                inspirationContent?.firstOrNull { it.type == L1PageContentType.EV_BASED_ON_NEED.value },
                inspirationContent?.firstOrNull { it.type == L1PageContentType.EV_POPULAR_CAR_BRANDS.value },
                inspirationContent?.firstOrNull { it.type == L1PageContentType.EV_ANSWERS.value },
            )
        } else {
            // Recent searches come first and recently viewed ads third. l2CategoryId is used only
            // in this branch.
            listOfNotNull(
                getRecentSearch(l1CategoryId, l2CategoryId),
                inspirationContent?.firstOrNull { it.type == L1PageContentType.USER_FAVORITES.value },
                getRecentViewedContent(l1CategoryId),
                inspirationContent?.firstOrNull { it.type == L1PageContentType.NEEDS_BASED_SEARCH.value },
            )
        }

        return content
    }

    fun getRecentSearch(
        mainCategoryId: Int,
        subCategoryId: Int,
        maxResults: Int = RECENT_SEARCH_MAX_RESULTS,
    ): L1PageContent? {
        // getRecentSearches may return null; the safe calls carry that through to a null section.
        val recentSearches = l1Repo.getRecentSearches()
            ?.filter {
                // -1 means no sub category is selected
                if (subCategoryId == -1) {
                    it.mainCategoryId == mainCategoryId
                } else {
                    it.mainCategoryId == mainCategoryId && it.subCategoryId == subCategoryId
                }
            }
            ?.sortedByDescending { it.fromStartDate }
            ?.take(maxResults)

        // With the default cap of 1, the section holds only the newest matching search by
        // fromStartDate.
        return if (!recentSearches.isNullOrEmpty()) {
            // The subtitle turns both "<::>" and "|" separators into " · " and strips a trailing
            // "· ". For example, "Diesel|Automatic|" becomes "Diesel · Automatic · " and then
            // "Diesel · Automatic ", which keeps one trailing space.
            L1PageContent(
                type = L1PageContentType.RECENT_SEARCHES.value,
                displayTitle = stringProvider.getTranslatedString(
                    AppResourceIds.StringIds.l1VehicleFeedSectionHeaderRecentSearches,
                ),
                items = recentSearches.map { recentSearchIter ->
                    L1PageContentRecentSearchItem(
                        key = recentSearchIter.id,
                        displayTitle = recentSearchIter.mostDetailedCategory ?: "",
                        displaySubTitle = recentSearchIter.displayString
                            .replace("<::>", " · ")
                            .replace("|", " · ")
                            .removeSuffix("· "),
                        analyticsLabel = "continue_search",
                        searchParam = recentSearchIter,
                    )
                },
            )
        } else {
            null
        }
    }

    fun getRecentViewedContent(
        l1CategoryId: Int,
        maxResults: Int = RECENT_VIEWED_CONTENT_MAX_RESULTS,
    ): L1PageContent? {
        // Items keep the repo's order without re-sorting and are capped after filtering to the
        // requested category.
        val recentlyViewed = l1Repo.getRecentViewed()
            .filter { it.l1CategoryId == l1CategoryId }
            .take(maxResults)

        return if (recentlyViewed.isNotEmpty()) {
            L1PageContent(
                type = L1PageContentType.RECENT_VIEWED.value,
                displayTitle = stringProvider.getTranslatedString(
                    AppResourceIds.StringIds.recentlyViewedFeedTitle,
                ),
                items = recentlyViewed.map {
                    // The ad id is both the item key and the ad to open.
                    L1PageContentRecentViewedItem(
                        key = it.adId,
                        displayTitle = it.title,
                        displaySubTitle = it.displayPrice,
                        logoUrl = it.imageResource,
                        analyticsLabel = "recently_viewed_carousel",
                        adId = it.adId,
                    )
                },
            )
        } else {
            null
        }
    }

    companion object {
        /**
         * A default of 1 means the recent-search section normally shows a single entry.
         */
        private const val RECENT_SEARCH_MAX_RESULTS = 1
        /**
         * Caps the recently viewed carousel at 12 ads unless a caller passes another limit.
         */
        private const val RECENT_VIEWED_CONTENT_MAX_RESULTS = 12
    }
}
