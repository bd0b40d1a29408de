package com.evtetec.android.core.datamodel.shipping

/*
 * ShippingCarrier
 *
 * The following shipping carriers are supported:
 * - Brenger
 * - PostNL
 * - bpost
 * - DHL NL
 */
enum class ShippingCarrier(val id: String) {
    BRENGER("brenger"),
    POSTNL("postnl"),
    BPOST("bpost"),
    DHL_NL("dhl-nl");

    companion object {
        fun fromId(carrierId: String?): ShippingCarrier? {
            // Matches the id exactly and case-sensitively; a null or unknown id returns null.
            return entries.find { it.id == carrierId }
        }
    }
}
