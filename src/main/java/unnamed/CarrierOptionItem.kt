/*
 * Immutable row describing one carrier choice, with its icon resource and selected flag.
 */
package unnamed

data class CarrierOptionItem(
    val id: String,
    val iconRes: Int,
    val carrierName: String,
    val isSelected: Boolean,
)
