/*
 * Holds a serializable order whose checks all read one flat list of every product across its
 * items, while equality rests only on the id.
 */
package nl.brisabex.android.capi.json

import java.io.Serializable

/**
 * An order containing the items and totals of it
 */
public class Order : Serializable {

    public var id: String? = null

    public var items: List<OrderItem>? = null

    public var lastAddedAdId: String? = null

    public var totalPriceInCents: Int = 0

    public var runningSubscriptionMessage: String? = null

    public var containsRunningSubscription: Boolean = false

    /**
     * Every product of every item, not filtered to feature types; null items or null product lists
     * add nothing.
     */
    public val features: List<Product>
        get() = items?.flatMap { it.products ?: emptyList() } ?: emptyList()

    public fun containsExtension(): Boolean =
        features
            .map { it.isAdExtension() }
            .contains(true)

    public val featuresForGA: String
        get() = features.joinToString(separator = ",")

    /**
     * True if any product type is in the given set; the parameter shadows the property, hence
     * this.features.
     */
    public fun containsSpecificFeatures(features: Set<String>): Boolean = this.features
        .map { it.productType }
        .intersect(features)
        .isNotEmpty()

    override fun equals(other: Any?): Boolean = this.id == (other as? Order)?.id

    override fun hashCode(): Int = this.id.hashCode()

    /**
     * @return The Adurn for the first item in the order.
     */
    public fun getFirstAdUrn(): String? = items?.firstOrNull()?.adUrn

    public fun hasItems(): Boolean = items?.isNotEmpty() ?: false
}
