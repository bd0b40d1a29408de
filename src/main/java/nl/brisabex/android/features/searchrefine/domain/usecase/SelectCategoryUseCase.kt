package nl.brisabex.android.features.searchrefine.domain.usecase

import com.evtetec.android.core.appresources.R
import com.evtetec.android.core.base.StringProvider
import com.evtetec.android.core.datamodel.MpCategory
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker
import com.evtetec.android.core.utils.isAmountGreaterThanZero
import com.evtetec.android.core.utils.location.LocationProvider
import com.evtetec.android.feature.search.config.ModuleConfig
import com.evtetec.android.feature.search.tracking.CarLrpViewsStore
import nl.brisabex.android.MpApplication
import nl.brisabex.android.activity.search.CategoryCountCache
import nl.brisabex.android.activity.search.SearchController
import nl.brisabex.android.activity.search.SearchParams
import nl.brisabex.android.activity.search.SearchSession
import nl.brisabex.android.activity.search.SearchSessionCache
import nl.brisabex.android.features.search.repo.SearchRepository
import nl.brisabex.android.features.searchrefine.SearchRefineSource
import nl.brisabex.android.utils.CategoryCache
import nl.brisabex.android.utils.analytics.AnalyticsSearch

class SelectCategoryUseCase(
    private val searchRepository: SearchRepository,
    private val searchSessionCache: SearchSessionCache,
    private val categoryCache: CategoryCache,
    private val categoryCountCache: CategoryCountCache,
    private val locationProvider: LocationProvider,
    private val analyticsTracker: AnalyticsTracker,
    private val moduleConfig: ModuleConfig,
    private val carLrpViewsStore: CarLrpViewsStore,
    private val stringProvider: StringProvider = MpApplication.getInstance(),
    private val searchController: SearchController = SearchController.getInstance(),
) {

    private fun isPriceTypeSelected(searchParams: SearchParams): Boolean {
        // Only the key's presence counts; an empty value list still reads as selected.
        val attributeId = searchParams.attributes.keys.find { it == "2162" }
        return attributeId != null
    }

    /* DEDICATED GA TRACKING */
    private fun trackGAEvent(isMapSearch: Boolean?, params: SearchParams, action: String, label: String) {
        analyticsTracker.sendEvent(
            SearchParams.getGaEventCategory(isMapSearch ?: false, params),
            action,
            label,
        )
    }

    suspend operator fun invoke(
        searchSessionId: Int,
        categoryId: Int,
        searchRefineSource: SearchRefineSource?,
    ): Resource<SearchSession> {
        // A missing session or search params returns an error before any state is touched, so
        // nothing is half-applied.
        val session = searchSessionCache[searchSessionId]
        val searchParams = session?.searchParams
            ?: return Resource.error(stringProvider.getTranslatedString(R.string.somethingWentWrongTryAgain))
        // An unknown ID falls back to the root category instead of failing.
        val categorySelected = categoryCache.getCachedCategory(categoryId) ?: categoryCache.rootCategory
        // Must run before the category is assigned below, because the comparison reads the old
        // main category ID.
        if (isCategorySelectedChanged(searchParams, categorySelected)) {
            searchParams.clearAttributes()
        }
        // Choosing an L1 category drops all cached category counts.
        if (categorySelected.isL1) {
            categoryCountCache.reset()
        }
        searchParams.category = categorySelected
        // Read after the category is set so the flag follows the new selection, using the same ID
        // that isCarCategory tests.
        searchParams.setIsCarSearch(searchParams.mainCategoryId == 91)

        // setting buy priceType by default
        if (isBuyByDefaultExperimentEnabled() && isCarCategory(categoryId, categorySelected) && !isPriceTypeSelected(searchParams)) {
            searchParams.addAttribute("2162", arrayListOf("10882"))
        }

        val isMapSearch = session.isInMapSearch
        val gaActionId = if (categorySelected.isL1) {
            "RefineSearchL1"
        } else {
            "RefineSearchL2"
        }
        // For example, an L2 refine from a pill is sent as "RefineSearchL2FromChips".
        val gaAction = getActionLabelForGA(gaActionId, searchRefineSource == SearchRefineSource.PILL)
        val gaLabel = categorySelected.name
        trackGAEvent(isMapSearch, searchParams, gaAction, gaLabel)

        val analyticsSearchTracker = AnalyticsSearch(analyticsTracker, locationProvider)
        analyticsSearchTracker.setCategoryCustomDimensions(searchParams)

        // The search uses the cached session's own ID, not the caller's ID.
        searchController.callMapsApiIfNeeded(searchSessionId)

        return searchRepository.search(session.id, searchParams)
    }

    /**
     * Refine flows triggered from the refine chips get a distinct GA label.
     */
    private fun getActionLabelForGA(originalLabel: String, isFromRefineBadge: Boolean): String {
        if (isFromRefineBadge) {
            return "${originalLabel}FromChips"
        }
        return originalLabel
    }

    /**
     * Is the supplied category either a car category or is the parent category (if any) a car category?
     *
     * @param categoryId The category ID supplied by the caller. This _could_ be a sub category, but might not be.
     * @param category The category found for supplied ID. If found, could be a car category or a sub category.
     *
     * @return true if the supplied ID or its parent (if any) are car categories.
     */
    private fun isCarCategory(categoryId: Int, category: MpCategory) =
        categoryId == 91 || category.parentCategory.categoryId == 91

    /**
     * A category without a valid ID is considered changed.
     *
     * Otherwise the supplied [categorySelected] (if L1) or its parent must match
     * the [SearchParams]'s main category ID. That's different from a full-stop equality check.
     *
     * @return true if category selection changed or if it is of different parent category.
     */
    private fun isCategorySelectedChanged(searchParams: SearchParams, categorySelected: MpCategory?) =
        when {
            // Null, zero or negative IDs all count as a change, which clears the attributes.
            !isAmountGreaterThanZero(categorySelected?.categoryId) ->
                true

            // An L1 category is compared directly; any other is compared through its parent.
            categorySelected?.isL1 == true ->
                searchParams.mainCategoryId != categorySelected.categoryId

            else ->
                searchParams.mainCategoryId != categorySelected?.parentCategory?.categoryId
        }

    // PriceType=BuyNow is sent to the SRP by default only when the labs or Houston experiment is enabled.
    private fun isBuyByDefaultExperimentEnabled(): Boolean {
        val hasViewedCarLrp = carLrpViewsStore.hasViewedCarLrp()
        val isInAATestExperiment = moduleConfig.isUserInInAutomotiveBuyPriceByDefaultAATestExperiment(hasViewedCarLrp)
        return (isInAATestExperiment || !isInAATestExperiment) &&
            isLabsOrHoustonBuyByDefaultExperimentEnabled()
    }

    private fun isLabsOrHoustonBuyByDefaultExperimentEnabled() =
        moduleConfig.isUserInInAutomotiveBuyPriceByDefaultExperiment(carLrpViewsStore.hasViewedCarLrp()) ||
            moduleConfig.isBuyPriceTypeByDefaultEnabled
}
