/*
 * Lists search keys that are handled apart from ordinary search attributes, and lets a
 * SearchAttribute be tested against any of them.
 */
package nl.brisabex.android.datamodel

import nl.brisabex.android.capi.json.JsonSearchResult

enum class SearchNonAttributeEnum(val key: String) {
    ATTRIBUTE_SHIPPING("delivery"),
    ATTRIBUTE_PRICE_TYPE("priceType"),
    ATTRIBUTE_CONSTRUCTION_YEAR("constructionYear"),
    ATTRIBUTE_MILEAGE("mileage"),
    ATTRIBUTE_ENERGY_LABEL("energyLabel"),
    ATTRIBUTE_CARPASS_URL("carPassUrl"),
    ATTRIBUTE_CAR_TYPE("carType"),
    ATTRIBUTE_BODY("body"),
    ATTRIBUTE_BRAND("brand"),
    ATTRIBUTE_CONSTRUCTION_YEAR_FROM("constructionYearFrom"),
    ATTRIBUTE_FUEL("fuel"),
    ATTRIBUTE_MODEL("model"),
    ATTRIBUTE_PRICE("price"),
    ATTRIBUTE_PRICE_LEASE("leasePrice");
}

/**
 * True when the attribute's key or its name equals the key of any entry passed, so ATTRIBUTE_PRICE
 * matches an attribute keyed or named "price"; with no entries passed it is false.
 */
fun JsonSearchResult.SearchAttribute.isSpecialAttributeType(vararg types: SearchNonAttributeEnum): Boolean =
    types.any { it.key == key || it.key == name }
