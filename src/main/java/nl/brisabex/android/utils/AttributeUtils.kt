/*
 * Reads condition and delivery details from ad attribute lists and summarises the attributes a
 * user has chosen. The condition attribute is found by its key. The delivery attribute is found by
 * id on CapiMpAttribute but by key on DisplayAttribute, and both are compared with fixed string
 * constants. Lists that are null are treated as empty.
 */
@file:JvmName("AttributeUtils")

package nl.brisabex.android.utils

import com.evtetec.android.core.datamodel.CapiMpAttribute
import nl.brisabex.android.datamodel.DisplayAttribute
import nl.brisabex.android.datamodel.SyiSelectedAttribute

const val ATTRIBUTE_CONDITION_KEY = "condition"
const val ATTRIBUTE_CONDITION_GOOD_AS_NEW_VALUE = "31"
const val ATTRIBUTE_CONDITION_USED_VALUE = "32"
const val ATTRIBUTE_CONDITION_IS_READ_VALUE = "1602"
const val ATTRIBUTE_CONDITION_IS_WORN_VALUE = "4941"

fun isConditionAttribute(attribute: CapiMpAttribute?): Boolean = attribute?.key == ATTRIBUTE_CONDITION_KEY

/**
 * Returns null when the list is null or has no condition attribute.
 */
fun getCondition(attributes: List<CapiMpAttribute>?) = attributes?.find { isConditionAttribute(it) }?.getFirstValueName()

/**
 * True when the condition attribute holds one of the second-hand condition values.
 */
fun isSecondHand(attributes: List<CapiMpAttribute>?): Boolean {
    // A null list, a missing condition attribute or null values all give false. The return inside
    // let leaves the whole function and gives true when any value id is one of the four constants.
    if (attributes == null) return false
    val conditionAttribute = attributes.find { isConditionAttribute(it) } ?: return false
    return listOf(
        ATTRIBUTE_CONDITION_GOOD_AS_NEW_VALUE,
        ATTRIBUTE_CONDITION_USED_VALUE,
        ATTRIBUTE_CONDITION_IS_READ_VALUE,
        ATTRIBUTE_CONDITION_IS_WORN_VALUE
    ).let {
        return conditionAttribute.values?.find { value -> value.id in it } != null
    }
}

/**
 * Counts distinct non-null keys. For example, keys "a", "a", null and "b" give 2, and a null list
 * gives 0.
 */
fun getDistinctCountOfProductDisplayAttributes(attributes: List<DisplayAttribute>?): Int =
    attributes.countDistinctNotNullBy { it.key }

fun getDistinctCountOfProductSelectedAttributes(attributes: List<SyiSelectedAttribute>?): Int =
    attributes.countDistinctNotNullBy { it.key }

/**
 * The chosen values of the ad's attributes as one text, "label: value" each, in the form's order; empty when none
 * is chosen.
 */
fun getProductSelectedAttributesText(selected: List<SyiSelectedAttribute>?, attributes: List<DisplayAttribute>?): String =
    attributes.orEmpty().mapNotNull { attribute ->
        val values = selected.orEmpty().filter { it.key == attribute.key }.mapNotNull { chosen ->
            attribute.supportedValues?.find { it.id == chosen.value || it.key == chosen.value }?.label
        }
        // A chosen value matches a supported value by its id or its key, and unmatched choices are
        // dropped. Attributes left without values are skipped, and the name is used when there is
        // no label, giving text such as "Colour: Red, Blue".
        if (values.isEmpty()) null else "${attribute.label ?: attribute.name}: ${values.joinToString(", ")}"
    }.joinToString(", ")

const val ATTRIBUTE_DELIVERY_ID = "8"
const val ATTRIBUTE_DELIVERY_PICKUP_VALUE = "33"
const val ATTRIBUTE_DELIVERY_SHIPPING_VALUE = "34"
const val ATTRIBUTE_DELIVERY_PICKUP_AND_SHIPPING_VALUE = "35"

fun isCapiDeliveryAttribute(attribute: CapiMpAttribute?) = attribute?.id == ATTRIBUTE_DELIVERY_ID

fun isCapiDeliveryAttribute(attribute: DisplayAttribute?) = attribute?.key == ATTRIBUTE_DELIVERY_ID

fun getCapiDeliveryAttribute(attributes: List<CapiMpAttribute>?) = attributes?.find { isCapiDeliveryAttribute(it) }

fun createShippingAttribute(id: Long?, attributeId: String, value: String?): SyiSelectedAttribute? =
    SyiSelectedAttribute(id, attributeId, value, "SINGLE_SELECT")

/**
 * The pickup-and-shipping value counts for both pickup and shipping. A null attribute or null
 * values give false.
 */
fun isPickupDeliveryAttribute(attribute: CapiMpAttribute?) =
    attribute?.values?.any { it.id == ATTRIBUTE_DELIVERY_PICKUP_VALUE || it.id == ATTRIBUTE_DELIVERY_PICKUP_AND_SHIPPING_VALUE } ?: false

fun isShippingDeliveryAttribute(attribute: CapiMpAttribute?) =
    attribute?.values?.any { it.id == ATTRIBUTE_DELIVERY_SHIPPING_VALUE || it.id == ATTRIBUTE_DELIVERY_PICKUP_AND_SHIPPING_VALUE } ?: false

/**
 * Null elements and null keys are dropped before the hash set removes duplicates.
 */
private fun <T> Iterable<T>?.countDistinctNotNullBy(selector: (T) -> String?): Int {
    if (this == null) {
        return 0
    }

    return this.filterNotNull().mapNotNull {
        selector(it)
    }.toHashSet().size
}

/**
 * Adds the unit after a space when it is not null, so label "10" and unit "kg" give "10 kg".
 */
private fun CapiMpAttribute.getAttributeDisplayValue(): String {
    val displayLabel = this.getDisplayLabelFromValues()

    return this.unit?.let {
        "$displayLabel $it"
    } ?: displayLabel
}
