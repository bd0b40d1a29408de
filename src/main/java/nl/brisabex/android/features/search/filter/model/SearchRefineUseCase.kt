/*
 * Builds the option lists for a search-refine screen as SearchAttribute objects: brand, popular
 * and recent brands, model, fuel, price, mileage and construction year. It also passes the user's
 * picks back to SearchController for a given search session id. Options come from three places:
 * the controller's last category counts and session attributes, the CategoryCache, and Android
 * string and int arrays. Single picks go through updateAttributeSelected and
 * updateCategorySelected. startNewSearch instead turns a whole SearchRefineBasicDataModel into
 * fresh SearchParams. The Calendar can be passed in, so the year list does not have to depend on
 * the device clock.
 */
package nl.brisabex.android.features.search.filter.model

import android.content.res.Resources
import java.util.Calendar
import nl.brisabex.android.R
import nl.brisabex.android.activity.search.SearchController
import nl.brisabex.android.activity.search.SearchParams
import nl.brisabex.android.activity.search.SearchSession
import nl.brisabex.android.capi.json.JsonSearchResult
import nl.brisabex.android.datamodel.MpCategory
import nl.brisabex.android.datamodel.MpDataModel
import nl.brisabex.android.features.search.filter.basic.SearchRefineTabEnum
import nl.brisabex.android.features.search.filter.basic.model.SearchRefineBasicModel
import nl.brisabex.android.utils.CategoryCache
import nl.brisabex.android.utils.PriceUtils

class SearchRefineUseCase(private val searchController: SearchController,
                          private val categoryCache: CategoryCache,
                          private val dataModel: MpDataModel,
                          private val appResources: Resources,
                          private val calendar: Calendar = Calendar.getInstance()) {

    /**
     * Attribute keys that are matched against incoming attribute keys. In updateAttributeSelected
     * only PRICE_TO, CONSTRUCTION_YEAR_FROM and MILEAGE_TO get their own branch. In toSearchParams
     * BRAND gets one as well. Every other key, and any key not listed here, goes down the generic
     * attribute path.
     */
    enum class SearchAttributeKeyEnum(val key: String) {
        BRAND("brand"),
        MODEL("model"),
        FUEL("fuel"),
        PRICE_TO("priceTo"),
        CONSTRUCTION_YEAR_FROM("constructionYearFrom"),
        MILEAGE_TO("mileageTo"),
        BODY("body")
    }


    fun getCurrentSearchParams(searchSessionId: Int): SearchParams = searchController.getCurrentSearch(searchSessionId)

    /**
     * A null session id is passed on as -1, and the controller decides what that means.
     */
    fun getNumOfSelectedFilters(searchSessionId: Int?) = searchController.getNumOfSelectedFilters(searchSessionId ?: -1)

    fun getCachedCategory(categoryId: Int?): MpCategory? {
        return categoryCache.getCachedCategory(categoryId)
    }

    /**
     * Uses the brand list with result counts from the most recent search whenever the controller
     * has one. Otherwise it falls back to the cached subcategories of the session's main category,
     * which carry no counts. If neither source exists, the values list is empty.
     */
    fun getBrandAttribute(searchSessionId: Int): JsonSearchResult.SearchAttribute {
        val filteredAttribute = JsonSearchResult.SearchAttribute()
        filteredAttribute.key = SearchAttributeKeyEnum.BRAND.key
        filteredAttribute.name =  appResources.getString(R.string.searchBrand)
        filteredAttribute.attributeType = JsonSearchResult.AttributeType.SINGLE_SELECT

        val filteredValues : List<JsonSearchResult.SearchAttributeValue>

        // Get the sub categories from the search- displayed as brands
        val lastCategoryCounts = searchController.lastCategoryCounts
        if (lastCategoryCounts != null && !lastCategoryCounts.isEmpty()) {
            // Category ids are turned into strings here, and updateCategorySelected and
            // toSearchParams later read them back as ints.
            filteredValues = lastCategoryCounts.map { category ->
                val jsonSearchAttributeValue = JsonSearchResult.SearchAttributeValue()
                jsonSearchAttributeValue.id = category.id.toString()
                jsonSearchAttributeValue.name = category.name
                jsonSearchAttributeValue.count = category.count
                jsonSearchAttributeValue
            }
        }
        else {
            val cachedCategory = categoryCache.getCachedCategory(getCurrentSearchParams(searchSessionId).mainCategoryId)
            filteredValues = cachedCategory?.subCategories?.map { category ->
                val jsonSearchAttributeValue = JsonSearchResult.SearchAttributeValue()
                jsonSearchAttributeValue.id = category.categoryId.toString()
                jsonSearchAttributeValue.name = category.name
                jsonSearchAttributeValue
            } ?: emptyList()
        }

        // Both sources are sorted by display name, so the order the server or the cache returned
        // is dropped.
        filteredAttribute.values = filteredValues.sortedBy { it.name }

        return filteredAttribute
    }

    /**
     * The order and spelling come from the resource array, not from the brands list. The id is
     * taken from the first brand whose name matches case-insensitively. It stays null when the
     * current list has no such brand, so callers must allow for entries without an id.
     */
    fun getPopularBrands(brands : JsonSearchResult.SearchAttribute) : List<JsonSearchResult.SearchAttributeValue> {
        val popularBrands = appResources.getStringArray(R.array.array_search_refine_popular_brands).toList()

        return popularBrands.map { brandName ->
            val brandId = brands.values.firstOrNull { it.name.equals(brandName, true) }?.id

            val jsonSearchAttributeValue = JsonSearchResult.SearchAttributeValue()
            jsonSearchAttributeValue.id = brandId
            jsonSearchAttributeValue.name = brandName
            jsonSearchAttributeValue
        }
    }

    fun getRecentSearchBrands() : List<JsonSearchResult.SearchAttributeValue> {
        // Subcategories that already have their own tab are excluded, so they never show up as
        // recent brands.
        val excludedSubCategoryIds = SearchRefineTabEnum.values().map { it.subCategoryId }

        // Keeps only recent searches whose main category id is 91 and whose subcategory is not 91
        // itself, which drops searches made at the top level of that category. The order follows
        // allRecentSearches.
        return dataModel.allRecentSearches
                .filter{ recent -> (recent.mainCategoryId == 91) && (recent.subCategoryId != 91) && (excludedSubCategoryIds.contains(recent.subCategoryId).not()) }
                .map { recent ->
                    val jsonSearchAttributeValue = JsonSearchResult.SearchAttributeValue()
                    jsonSearchAttributeValue.name = recent.mostDetailedCategory
                    jsonSearchAttributeValue.id = recent.mostDetailedCategoryId.toString()
                    jsonSearchAttributeValue
                }
                // distinct brand names only
                .distinctBy { it.name }
    }

    fun getModelAttribute(searchSessionId: Int) : JsonSearchResult.SearchAttribute? = getSearchAttributeByKey(searchSessionId, SearchAttributeKeyEnum.MODEL.key)

    fun getFuelAttribute(searchSessionId: Int) : JsonSearchResult.SearchAttribute?  = getSearchAttributeByKey(searchSessionId, SearchAttributeKeyEnum.FUEL.key)

    /**
     * Returns null when the session has no attributes or none has the key. If several share the
     * key, the first one is returned.
     */
    fun getSearchAttributeByKey(searchSessionId: Int, key: String): JsonSearchResult.SearchAttribute?  = getSearchSession(searchSessionId).attributes?.find { it.key == key }

    fun getPriceToAttribute() : JsonSearchResult.SearchAttribute  {
        val attributePriceFrom = JsonSearchResult.SearchAttribute()
        attributePriceFrom.key = SearchAttributeKeyEnum.PRICE_TO.key
        attributePriceFrom.name = appResources.getString(R.string.searchPrice)
        attributePriceFrom.attributeType = JsonSearchResult.AttributeType.SINGLE_SELECT

        // The ids are the raw euro amounts from the int array; only the displayed name is
        // formatted. updateAttributeSelected and toSearchParams convert these ids to cents.
        val prices = appResources.getIntArray(R.array.array_search_refine_price)
        attributePriceFrom.values = prices.map { price ->
            val jsonSearchAttributeValue = JsonSearchResult.SearchAttributeValue()
            jsonSearchAttributeValue.id = price.toString()
            jsonSearchAttributeValue.name = PriceUtils.toEuroString(price)
            jsonSearchAttributeValue
        }

        return attributePriceFrom
    }

    fun getMileageAttribute() : JsonSearchResult.SearchAttribute  {
        val attributePriceFrom = JsonSearchResult.SearchAttribute()
        attributePriceFrom.key = SearchAttributeKeyEnum.MILEAGE_TO.key
        attributePriceFrom.name = appResources.getString(R.string.searchMileage)
        attributePriceFrom.attributeType = JsonSearchResult.AttributeType.SINGLE_SELECT

        val prices = appResources.getIntArray(R.array.array_search_refine_mileage)
        attributePriceFrom.values = prices.map { price ->
            val jsonSearchAttributeValue = JsonSearchResult.SearchAttributeValue()
            jsonSearchAttributeValue.id = price.toString()
            // For example, an entry of 50000 is shown as "50000" followed by a space and the km
            // hint string, while its id stays "50000".
            jsonSearchAttributeValue.name = "$price ${appResources.getString(R.string.kmHint)}"
            jsonSearchAttributeValue
        }

        return attributePriceFrom
    }

    fun getConstructionYearAttribute() : JsonSearchResult.SearchAttribute {
        // The year comes from the injected Calendar. If it reports year Y, the list runs Y, Y-1, …
        // down to 1900, which is Y-1899 entries with the newest first.
        val currentYear: Int = calendar.get(Calendar.YEAR)
        val years = ArrayList<Int>()
        for (year in 1900..currentYear) {
            years.add(year)
        }
        years.sortDescending()

        val constructionYearFrom = JsonSearchResult.SearchAttribute()
        constructionYearFrom.key = SearchAttributeKeyEnum.CONSTRUCTION_YEAR_FROM.key
        constructionYearFrom.name = appResources.getString(R.string.searchConstructionYearFrom)
        constructionYearFrom.attributeType = JsonSearchResult.AttributeType.SINGLE_SELECT

        // Name and id are the same string, so the id can later be parsed straight back into the
        // year with toInt.
        constructionYearFrom.values = years.map { year ->
            val jsonSearchAttributeValue = JsonSearchResult.SearchAttributeValue()
            jsonSearchAttributeValue.name = year.toString()
            jsonSearchAttributeValue.id = year.toString()
            jsonSearchAttributeValue
        }

        return constructionYearFrom
    }

    /**
     * If the id is null or the cache has no such category, nothing is sent to the controller and
     * nothing reports the failure.
     */
    fun updateCategorySelected(searchSessionId: Int, categoryId: Int?) {
        val selectedCategory = getCachedCategory(categoryId)
        if (null != selectedCategory) {
            searchController.categorySelected(selectedCategory, searchSessionId, false)
        }
    }

    fun updateAttributeSelected(searchSessionId: Int, attributeKey: String, attributeValues: List<JsonSearchResult.SearchAttributeValue>?) {

        val enumKey = SearchAttributeKeyEnum.values().find { it.key == attributeKey }
        when (enumKey) {

            SearchAttributeKeyEnum.PRICE_TO -> {
                // Only the first selected value counts. A missing selection or an id of "0" gives
                // euros 0, which becomes a null cents bound, so the upper price limit is cleared.
                // A non-numeric id throws NumberFormatException from toInt.
                val euros = attributeValues?.firstOrNull()?.id?.toInt() ?: 0
                val cents = when {
                    euros > 0 -> PriceUtils.eurosToCents(euros)
                    else -> null
                }

                // Only the upper price bound is passed; the lower bound is always null here.
                searchController.priceRangeInCentsSelected(null, cents, searchSessionId, false)
            }

            // Sets only the lower year bound, with the upper bound null. A null selection passes
            // null as the lower bound.
            SearchAttributeKeyEnum.CONSTRUCTION_YEAR_FROM -> searchController.constructionYearSelected(attributeValues?.firstOrNull()?.id?.toInt(), null, searchSessionId, false)

            // Sets only the upper mileage bound, with the lower bound null.
            SearchAttributeKeyEnum.MILEAGE_TO -> searchController.mileageSelected(null, attributeValues?.firstOrNull()?.id?.toInt(), searchSessionId, false)

            else -> {
                // BRAND, MODEL, FUEL, BODY and unknown keys all end up here. The parent attribute
                // is looked up in the session by key. If it is missing, a null parent id is sent
                // along with the values.
                val parentAttribute = getSearchAttributeByKey(searchSessionId, attributeKey)
                searchController.attributesSelected(parentAttribute?.id, attributeValues?:emptyList(), searchSessionId, false)
            }
        }
    }

    fun startNewSearch(data: SearchRefineBasicModel.SearchRefineBasicDataModel): Int {
        // Returns the Int that the controller's startNewSearch produces for the newly built
        // params.
        return searchController.startNewSearch(toSearchParams(data))
    }

    private fun toSearchParams(data: SearchRefineBasicModel.SearchRefineBasicDataModel): SearchParams {

        val params = SearchParams()

        val tabSelected = data.tabSelected
        val mainCategory = categoryCache.getCachedCategory(tabSelected?.mainCategoryId)
        // A tab without sub category uses its main category as sub category
        val subCategory = if (tabSelected != null && tabSelected.subCategoryId == -1) {
            mainCategory
        } else {
            categoryCache.getCachedCategory(tabSelected?.subCategoryId)
        }

        mainCategory?.let {
            params.mainCategoryId = it.categoryId
            params.mainCategoryName = it.name
        }

        subCategory?.let {
            params.subCategoryId = it.categoryId
            params.subCategoryName = it.name
        }

        // For every attribute, the first value's id is parsed as Int before the key is checked. So
        // a non-numeric first id throws NumberFormatException even for attributes that end up in
        // the generic branch.
        data.attributes.forEach { (_, attribute) ->
            val attributeValueId = attribute.values?.firstOrNull()?.id?.toInt()

            val attributeEnum = SearchAttributeKeyEnum.values().find { it.key == attribute.key }

            // Try to add a special enum type parameter if any else add generic attribute
            when (attributeEnum) {
                SearchAttributeKeyEnum.PRICE_TO -> params.setPriceRangeInCents(null, PriceUtils.eurosToCents(attributeValueId))
                SearchAttributeKeyEnum.CONSTRUCTION_YEAR_FROM -> params.setConstructionYearRange(attributeValueId, null)
                SearchAttributeKeyEnum.MILEAGE_TO -> params.setKilometerRange(null, attributeValueId)
                // The brand id is resolved through the cache and applied after the tab categories
                // set above. If the cache has no such category, nothing is set for the brand.
                SearchAttributeKeyEnum.BRAND -> categoryCache.getCachedCategory(attributeValueId)?.let { params.setCategory(it) }
                else ->  params.addAttribute(attribute.id, attribute.values.mapNotNull { it.id }.toMutableList() as ArrayList<String>)
            }
        }

        return params
    }

    /**
     * Delegates straight to the controller; the session attributes used by getSearchAttributeByKey
     * are read from here.
     */
    fun getSearchSession(id: Int): SearchSession = searchController.getSearchSession(id)

}
