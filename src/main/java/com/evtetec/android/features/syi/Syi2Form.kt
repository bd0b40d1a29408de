/*
 * Mutable holder for a form's configuration: its category, input attributes, bundles, shipping
 * options, legal text, warnings and seller preferences. Nearly every field is nullable and
 * defaults to null, so readers must handle absent data; warnings instead defaults to an empty
 * list. ShippingAttribute resolves a key to one of its supported values, and its name and price
 * lookups build on that search.
 */
package com.evtetec.android.features.syi

import nl.brisabex.android.datamodel.DisplayAttribute
import nl.brisabex.android.datamodel.Features

data class Syi2Form(
    var categoryId: Int? = null,
    var hasBarcodeSupport: Boolean? = null,
    var syiAttributes: List<Attribute>? = null,
    var bundles: List<Bundle>? = null,
    var features: Features? = null,
    var freemiumMessage: String? = null,
    var freemiumAdditionalMessage: String? = null,
    var shipping: ShippingAttribute? = null,
    var legalText: LegalText? = null,
    var warnings: List<Warning> = emptyList(),
    @JvmField var isPaid: Boolean? = null,
    @JvmField var isMicroTipEnabled: Boolean = false,
    var locales: Set<String>? = null,
    var sellerPreferences: SellerPreferences? = null,
    var uploadLimit: Int? = null
) {

    /**
     * Joins every warning message with "<br/>", so two warnings "A" and "B" give "A<br/>B", and an
     * empty list gives an empty string.
     */
    fun getWarningMessages(): String {
        return warnings.map { it.message }.joinToString(separator = "<br/>")
    }

    data class SellerPreferences(
        val priceType: String? = null,
        val telephoneNumber: String? = null,
        val deliveryMethod: String? = null
    )

    data class Attribute(
        var attributeType: Type? = null,
        var editableOnSyi: Boolean = false,
        var editableOnRyi: Boolean = false,
        var autocompletable: Boolean = false,
        var label: String? = null,
        var key: String? = null,
        var mandatory: Boolean = false,
        var unit: String? = null,
        var supportedValues: List<Value>? = null,
        var minAllowedValue: Long? = null,
        var maxAllowedValue: Long? = null,
    ) {

        enum class Type {
            NUMERIC, SINGLE_SELECT, MULTI_SELECT, TEXT
        }

        data class Value(
            var key: String? = null,
            var label: String? = null,
        )
    }

    data class ShippingAttribute(
        var id: String? = null,
        var name: String? = null,
        var supportedValues: List<Value>? = null
    ) {

        /**
         * Linear scan that returns the first value whose key equals the given one, so among
         * duplicate keys the earliest wins. A null key or a null list returns null, and a value
         * with a null key never matches.
         */
        fun findValue(key: String?): Value? {
            key ?: return null
            supportedValues ?: return null
            for (v in supportedValues!!) {
                if (v.key == key) {
                    return v
                }
            }
            return null
        }

        /**
         * Null when no value matches, otherwise the name held by the matched value.
         */
        fun findValueName(key: String?): String? {
            return findValue(key)?.name
        }

        /**
         * An unknown or null key yields false, otherwise the matched value's shippingInfoRequired
         * flag.
         */
        fun optionHasPrice(key: String?): Boolean {
            val value = findValue(key)
            return value?.shippingInfoRequired ?: false
        }

        /**
         * Adds the shippingInfoRequired flag to the inherited display value, and its toString
         * lists the inherited fields as well.
         */
        class Value : DisplayAttribute.Value() {
            var shippingInfoRequired: Boolean = false

            override fun toString(): String {
                var result = "Value{"
                result += "id='$id'"
                result += ", name='$name'"
                result += ", label='$label'"
                result += ", key='$key'"
                result += ", shippingInfoRequired=$shippingInfoRequired'"
                result += "}"
                return result
            }

        }
    }

    data class Warning(var message: String? = null)

    data class Bundle(
        var key: String? = null, var label: String? = null, var price: Long? = null,
        var highlight: String? = null,
        var usps: List<Usp>? = null
    )

    data class Usp(var type: String? = null, var message: String? = null)

    data class LegalText(
        var title: String? = null,
        var content: String? = null
    )
}
