package com.evtetec.android.core.datamodel

import java.io.Serializable

/**
 * What a scanned barcode told about a product: it prefills the ad form (title, description,
 * category and attributes). Passed between screens as an intent extra.
 */
data class ProductInfo(
    val title: String,
    val description: String,
    val barcode: String?,
    val l1id: Int?,
    val l2id: Int?,
    val attrs: List<Attribute>,
) : Serializable {

    /** One product attribute: its key and name, its type and the chosen value. */
    data class Attribute(
        val id: String,
        val name: String,
        val type: String,
        val valueId: String?,
        val valueName: String,
    ) : Serializable
}
