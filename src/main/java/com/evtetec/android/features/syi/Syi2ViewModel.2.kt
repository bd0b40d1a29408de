package com.evtetec.android.features.syi

import com.evtetec.android.core.datamodel.ProductInfo
import com.evtetec.android.features.syi.attributes.selection.add
import com.evtetec.android.features.syi.validation.Validator
import nl.brisabex.android.capi.json.Order

private fun Values.addAttr(attr: ProductInfo.Attribute): Values {
    // Attributes whose type string matches no Syi2Form.Attribute.Type constant are skipped, and
    // the values are returned unchanged.
    val type = attr.type.toTypeOrNull() ?: return this
    return add(attr.id, type, attr.valueId)
}

/**
 * Enum valueOf is case-sensitive and throws on unknown names; that exception becomes null here.
 */
private fun String.toTypeOrNull(): Syi2Form.Attribute.Type? = try {
    Syi2Form.Attribute.Type.valueOf(this)
} catch (ignore: IllegalArgumentException) { null }

/**
 * A null order or null feature list gives an empty set, and repeated product types collapse into
 * one entry.
 */
internal fun Order?.getFeatures(): Set<String> = this?.features?.map { it.productType }.orEmpty().toSet()

internal fun ProductInfo?.toValues() = this?.let {
    Values.EMPTY
        .setString(Values.MAIN_TITLE, it.title)
        .setString(Values.MAIN_DESCRIPTION, it.description)
        .setString("form_barcode", it.barcode)
        .let { values -> it.attrs.fold(values) { v, attr -> v.addAttr(attr) } }
} ?: Values.EMPTY

internal fun Syi2Model.isEmptyDraft(): Boolean = !hasDataForDraft() && draftId != null

/**
 * A model with no category yet never counts as cancelled.
 */
internal fun Syi2Model.isCategoryCancelled(l2Id: Int): Boolean = categoryId?.let { it != l2Id } ?: false

/**
 * Only non-Valid entries are listed, so an all-valid list gives an empty string.
 */
internal fun List<Validator.Validation>.toGaLabel(): String = filterNot { it is Validator.Validation.Valid }.joinToString(",") { it.key }

internal fun Syi2Form?.getFirstShippingOptionOrNull() = this?.shipping?.supportedValues?.firstOrNull()?.key
