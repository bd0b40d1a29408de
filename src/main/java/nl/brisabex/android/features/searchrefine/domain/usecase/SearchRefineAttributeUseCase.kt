/*
 * Rebuilds the attributes a user has selected in the refine search session at a given position,
 * read from SearchController, and answers related questions about car ranges and lease price type.
 * getSelectedAttributeByKey finds the attribute through getAttributeByKey. It then collects the
 * selected value ids from searchParams.attributes and any range from rangeAttributes.
 * buildAttributeSelectedValue then copies the attribute so it carries only those selections.
 */
package nl.brisabex.android.features.searchrefine.domain.usecase

import nl.brisabex.android.datamodel.SearchNonAttributeEnum
import com.evtetec.android.feature.search.data.RangeAttributeBody
import nl.brisabex.android.activity.search.SearchParams
import nl.brisabex.android.features.placing.syi.syi.CategorySelectionHelper
import nl.brisabex.android.capi.json.JsonSearchResult.SearchAttribute
import nl.brisabex.android.capi.json.JsonSearchResult.SearchAttributeValue
import com.evtetec.android.feature.search.refine.presentation.ui.PriceType
import nl.brisabex.android.activity.search.SearchController
import nl.brisabex.android.activity.search.SearchSession

class SearchRefineAttributeUseCase(
    private val repo: SearchController,
    private val categorySelectionHelper: CategorySelectionHelper = CategorySelectionHelper(),
) {
    /**
     * Copies the attribute's identity fields into a new SearchAttribute. Its values are either the
     * non-null local values or one synthetic value built from the range. Example: with no local
     * values, no matching rangeValue and a range of from=null, to=2010, the result has one value
     * with empty id and name, count 0 and numericValue 2010.
     */
    private fun buildAttributeSelectedValue(
        attribute: SearchAttribute,
        rangeBody: RangeAttributeBody?,
        rangeValue: SearchAttributeValue?,
        localValues: List<SearchAttributeValue?>?,
    ) = SearchAttribute().apply {
        id = attribute.id
        key = attribute.key
        name = attribute.name
        attributeType = attribute.attributeType
        values =
            if (!localValues.isNullOrEmpty()) {
                localValues.filterNotNull()
            } else {
                listOf(
                    SearchAttributeValue().apply {
                        id = rangeValue?.id ?: ""
                        name = rangeValue?.name ?: ""
                        count = rangeValue?.count ?: 0
                        // The lower bound wins over the upper one, and with neither bound set the
                        // value is 0.
                        numericValue = rangeBody?.from ?: rangeBody?.to ?: 0
                    },
                )
            }
    }

    fun getAttributeByKey(
        refineSearchSessionPosition: Int,
        key: String?,
    ): SearchAttribute? {
        val searchSession = repo.getSearchSession(refineSearchSessionPosition)
        // Returns the first attribute with an equal key, so a null key matches an attribute whose
        // key is null. Returns null when the session has no attributes.
        return searchSession.attributes?.find { it.key == key }
    }

    fun getSelectedAttributeByKey(
        refineSearchSessionPosition: Int,
        key: String?,
    ): SearchAttribute? {
        val searchSession = repo.getSearchSession(refineSearchSessionPosition)
        val attribute = getAttributeByKey(refineSearchSessionPosition, key)
        // When the attribute is not found, this looks up a null id.
        val localValueIds = searchSession.searchParams.attributes[attribute?.id]
        // Ids with no matching value become null entries here; buildAttributeSelectedValue drops
        // them.
        val localValues = localValueIds?.map { id -> attribute?.values?.find { it.id == id } }.orEmpty()
        val rangeBody = searchSession.searchParams.rangeAttributes.find { it.attributeKey == attribute?.key }
        // An attribute counts as selected when it has any stored id entry or a range entry keyed
        // by its key.
        if (localValues.isEmpty() && rangeBody == null) {
            // this attribute is not selected
            return null
        }
        // Finds the value whose numericValue equals either bound. A match on `from` wins over a
        // match on `to`.
        val rangeValue = attribute?.values?.find {
            rangeBody != null && rangeBody.from != null && it.numericValue == rangeBody.from
        } ?: attribute?.values?.find {
            rangeBody != null && rangeBody.to != null && it.numericValue == rangeBody.to
        }

        // A missing attribute yields null even when selection data exists.
        return attribute?.let {
            buildAttributeSelectedValue(
                attribute = it,
                rangeBody = rangeBody,
                rangeValue = rangeValue,
                localValues = localValues,
            )
        }
    }

    fun isCarRangeAttribute(
        refineSearchSessionPosition: Int,
        attribute: SearchAttribute?,
    ): Boolean {
        val searchSession = repo.getSearchSession(refineSearchSessionPosition)
        // Either check suffices, and the helper's answer does not depend on the session position.
        val isCarOrAutomotiveSearch =
            isCarSearch(searchSession.searchParams) || categorySelectionHelper.isAutomotiveCategorySelected()
        return isCarOrAutomotiveSearch &&
            listOf(SearchNonAttributeEnum.ATTRIBUTE_MILEAGE, SearchNonAttributeEnum.ATTRIBUTE_CONSTRUCTION_YEAR)
                .any { it.key == attribute?.key || it.key == attribute?.name }
    }

    /**
     * Null params give false.
     */
    fun isCarSearch(searchParams: SearchParams?): Boolean = searchParams?.isCarSearch == true || searchParams?.mainCategoryId == 91

    fun isLeasePriceTypeSelected(searchSession: SearchSession): Boolean {
        // A missing map entry becomes an empty list. The result is null only when searchParams or
        // its attributes map is null.
        val priceTypeAttributeValues = searchSession.searchParams?.attributes?.let { attributesMap ->
            attributesMap[PriceType.NOT_SELECTED.attributeKeyId].orEmpty()
        }
        // True only for exactly one stored entry that contains the lease value id. Two entries,
        // even with lease among them, give false.
        return priceTypeAttributeValues?.let { values ->
            values.size == 1 && values.any { it.contains(PriceType.LEASE.attributeValueId) }
        } ?: false
    }
}
