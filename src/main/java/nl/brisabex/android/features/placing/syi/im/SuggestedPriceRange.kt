/*
 * Serializable holder of optional no-price content, a PriceRange and car data, all null by
 * default.
 */
package nl.brisabex.android.features.placing.syi.im

import java.io.Serializable

data class SuggestedPriceRange(
    var noPriceContent: Content? = null,
    var priceRange: PriceRange? = null,
    var carData: CarData? = null
) : Serializable
