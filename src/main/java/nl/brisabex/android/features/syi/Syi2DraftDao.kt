/*
 * Plain holder for a draft's raw value map, pictures, shipping details and attribute types, each
 * optional and null by default.
 */
package nl.brisabex.android.features.syi

import com.evtetec.android.core.datamodel.Picture

import nl.brisabex.android.datamodel.ShippingDetails

class Syi2DraftDao(
    val map: Map<String, Any?>? = null,
    val pictures: List<Picture>? = null,
    val shippingDetails: ShippingDetails? = null,
    val attributeTypes: Map<String, String>? = null,
)
