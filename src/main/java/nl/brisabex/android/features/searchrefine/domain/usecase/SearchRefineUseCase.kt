package nl.brisabex.android.features.searchrefine.domain.usecase

import com.evtetec.android.feature.search.data.RangeAttributeBody
import nl.brisabex.android.activity.search.SearchSession
import nl.brisabex.android.capi.json.JsonSearchResult.SearchAttribute
import nl.brisabex.android.datamodel.SearchNonAttributeEnum

/**
 * Writes the choices made on the refine chips into the search params of a session. The search
 * itself is started by the results screen.
 */
class SearchRefineUseCase {

    /**
     * Replaces the values chosen for the attribute by the attribute's values; no values clears it.
     */
    fun updateAttributeSelected(searchSession: SearchSession, attribute: SearchAttribute) {
        val params = searchSession.searchParams ?: return
        val attributes = HashMap(params.attributes)
        val valueIds = attribute.values.orEmpty().mapNotNull { it.id }.filter { it.isNotEmpty() }
        if (valueIds.isEmpty()) {
            attributes.remove(attribute.id)
        } else {
            attributes[attribute.id] = ArrayList(valueIds)
        }
        params.setAttributes(attributes)
        params.setPage(0)
    }

    /**
     * A bound of 0 or less means no bound. Price bounds are in cents; mileage and year of
     * manufacture have their own fields; any other key is sent as a range attribute.
     */
    fun updateAttributeRange(searchSession: SearchSession, attribute: SearchAttribute, from: Int, to: Int) {
        val params = searchSession.searchParams ?: return
        val fromValue = from.takeIf { it > 0 }
        val toValue = to.takeIf { it > 0 }
        when (attribute.key) {
            SearchNonAttributeEnum.ATTRIBUTE_PRICE.key -> params.setPriceRangeInCents(fromValue, toValue)
            SearchNonAttributeEnum.ATTRIBUTE_MILEAGE.key -> params.setKilometerRange(fromValue, toValue)
            SearchNonAttributeEnum.ATTRIBUTE_CONSTRUCTION_YEAR.key -> params.setConstructionYearRange(fromValue, toValue)
            else -> {
                val ranges = ArrayList(params.rangeAttributes.filter { it.attributeKey != attribute.key })
                if (fromValue != null || toValue != null) {
                    ranges.add(RangeAttributeBody(attribute.key, fromValue, toValue))
                }
                params.setRangeAttributes(ranges)
            }
        }
        params.setPage(0)
    }
}
