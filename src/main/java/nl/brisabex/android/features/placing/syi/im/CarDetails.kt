package nl.brisabex.android.features.placing.syi.im

import java.io.Serializable

/**
 * What the server knows of a car: its make (title) and logo, its attributes with the values on offer, and its price in cents.
 */
data class CarDetails(
    var title: String? = null,
    var logoUrl: String? = null,
    var price: Long? = null,
    var attributes: List<Attribute>? = null,
    var numericAttributes: List<NumericAttribute>? = null,
    var supportedAttributes: List<SupportedAttribute>? = null,
    var supportedNumericAttributes: List<SupportedNumericAttribute>? = null,
) : Serializable

/**
 * A car attribute and the key of its value.
 */
data class Attribute(
    var key: String? = null,
    var valueKey: String? = null,
) : Serializable

/**
 * The car data of a suggested price range: the make and its logo.
 */
data class CarData(
    var brandName: String? = null,
    var logoUrl: String? = null,
) : Serializable
