/*
 * A serializable priced product whose type string drives the extension and feature checks and its
 * text form.
 */
package nl.brisabex.android.capi.json

import java.io.Serializable

public class Product : Serializable {

    public var productType: String = ""

    public var priceInCents: Int = 0

    public var duration: Int = 0

    public var includedInSubscription: Boolean = false

    public var originalPriceInCents: Int? = null

    /**
     * True only when an original price exists and exceeds the current one, e.g. 500 versus 300.
     */
    public val hasDiscount: Boolean
        get() = originalPriceInCents?.let { it > priceInCents } ?: false

    /**
     * @return true if the product is an extension
     */
    public fun isAdExtension(): Boolean = "EXTENSION" == productType

    public fun isFeature(): Boolean = ProductFeatureType.entries.any { it.name.equals(productType, ignoreCase = true) }

    override fun toString(): String = productType
}
