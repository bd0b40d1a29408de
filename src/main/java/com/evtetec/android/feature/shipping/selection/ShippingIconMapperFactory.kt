/*
 * Builds a new, independent ShippingIconMapper on every create call.
 */
package com.evtetec.android.feature.shipping.selection

class ShippingIconMapperFactory {

    fun create(): ShippingIconMapper = ShippingIconMapper()
}
