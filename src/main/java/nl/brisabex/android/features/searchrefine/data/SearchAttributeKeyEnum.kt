/*
 * Maps each search refine attribute to the string key it carries, such as "priceTo" for PRICE_TO.
 */
package nl.brisabex.android.features.searchrefine.data

enum class SearchAttributeKeyEnum(val key: String) {
    BRAND(key = "brand"),
    MODEL(key = "model"),
    FUEL(key = "fuel"),
    PRICE(key = "price"),
    PRICE_TO(key = "priceTo"),
    CONSTRUCTION_YEAR_FROM(key = "constructionYearFrom"),
    BODY(key = "body")
}
