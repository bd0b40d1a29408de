/*
 * Enumerates the three selectable modes: shipping, pickup and none.
 */
package nl.brisabex.android.shipping.services

enum class ShippingSelection {
    SHIPPING,
    PICKUP,
    NONE
}
