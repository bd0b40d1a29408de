/*
 * Extension helpers for the listing form: product info to attribute values, draft and category
 * checks, analytics labels from validation results, and shipping and order feature lookups.
 */
@file:JvmName("Syi2ViewModelKt")

package com.evtetec.android.feature.syi

import com.evtetec.android.core.datamodel.ProductInfo
import com.evtetec.android.core.datamodel.payments.Order
import com.evtetec.android.feature.syi.validation.Validator
import unnamed.add

/**
 * Skips attributes whose type is not a known enum name and stores valueKey when present, else
 * value.
 */
private fun addAttr(
    values: AttributeValues,
    attribute: ProductInfo.Attribute
): AttributeValues {
    val type = attribute.type.toTypeOrNull() ?: return values
    return values.add(attribute.key, type, attribute.valueKey ?: attribute.value)
}

/**
 * Null gives EMPTY; otherwise title, description and barcode seed the values and each attribute
 * folds in list order.
 */
internal fun ProductInfo?.toValues(): AttributeValues {
    if (this == null) return AttributeValues.EMPTY
    return attrs.fold(
        AttributeValues.EMPTY
            .setString(AttributeValues.MAIN_TITLE, title)
            .setString(AttributeValues.MAIN_DESCRIPTION, description)
            .setString("form_barcode", barcode)
    ) { values, attribute -> addAttr(values, attribute) }
}

private fun String.toTypeOrNull(): Syi2Form.Attribute.Type? = try {
    Syi2Form.Attribute.Type.valueOf(this)
} catch (ignore: IllegalArgumentException) {
    null
}

internal fun Syi2Model.isEmptyDraft(): Boolean =
    !hasDataForDraft() && draftId != null

/**
 * Hidden issues are dropped; remaining keys join with commas, e.g. title and price give
 * title,price.
 */
internal fun List<Validator.ValidationResult>.toGaLabel(): String =
    filter { it !is Validator.ValidationResult.HiddenIssue }
        .joinToString(",") { it.key }

internal fun Syi2Form?.getFirstShippingOptionOrNull(): String? =
    this?.shipping?.getSupportedValues()?.firstOrNull()?.key

/**
 * A null categoryId counts as not cancelled; categoryId 5 against 7 gives true.
 */
internal fun Syi2Model.isCategoryCancelled(frontendVielCategoryId: Int): Boolean {
    return if (this.categoryId == null) false
    else this.categoryId != frontendVielCategoryId
}

/**
 * @return set of product types, if order is not Null. Otherwise return empty set
 */
internal fun Order?.getFeatures(): Set<String> = this?.features.orEmpty()
    .map { it.productType }
    .toSet()
