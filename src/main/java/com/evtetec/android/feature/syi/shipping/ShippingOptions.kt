/*
 * Enumerates shipping choices, each tied to a fixed string key.
 */
package com.evtetec.android.feature.syi.shipping

enum class ShippingOptions(val key: String) {
    SHIPPING_OR_PICKUP("ophalen of verzenden"),
    PICKUP("ophalen"),
    SHIPPING("verzenden")
}
