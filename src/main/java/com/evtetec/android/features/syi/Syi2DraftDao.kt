/*
 * Holder for a saved draft: an optional raw value map, pictures, shipping details and a map of
 * attribute types by string key.
 */
package com.evtetec.android.features.syi

import com.evtetec.android.core.datamodel.Picture
import nl.brisabex.android.datamodel.ShippingDetails

class Syi2DraftDao(
    val map: Map<String, Any>? = null,
    val pictures: List<Picture>? = null,
    val shippingDetails: ShippingDetails? = null,
    val attributeTypes: Map<String, String>? = null
)
