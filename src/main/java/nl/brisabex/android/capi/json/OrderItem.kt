package nl.brisabex.android.capi.json

import java.io.Serializable

/**
 * An item containing the ad information and products related to it
 */
public data class OrderItem(
    public val adTitle: String? = null,
    public val adUrn: String? = null,
    public val products: List<Product>? = null,
    public val categoryId: Int? = null,
    public val parentCategoryId: Int? = null,
    public val priceInCents: Int? = null,
) : Serializable {

    /**
     * Keeps only products whose type names a ProductFeatureType, so insertions and extensions drop
     * out.
     */
    public val features: List<Product>
        get() = products?.filter { it.isFeature() } ?: emptyList()

    /**
     * Joins Product.toString, i.e. productType, e.g. "ETALAGE,UP_CALL".
     */
    public val featuresForGA: String
        get() = features.joinToString(separator = ",")

    /**
     * Indicates whether the ad is a free insertion
     */
    public fun isFreeAd(): Boolean = products?.any { it.productType == "INSERTION" } ?: false

    /**
     * Indicates whether the ad is a paid insertion
     */
    public fun isPaidAd(): Boolean = products?.any { it.productType == "RUNNING_SUBSCRIPTION" } ?: false
}
