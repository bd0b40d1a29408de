/*
 * Shipping-time ranges with a lookup by name that returns null on failure.
 */
package nl.brisabex.android.datamodel

enum class ShipsWithin {
    TODAY, ONE_TWO, TWO_FIVE, FIVE_TEN;

    companion object {
        /**
         * Case-sensitive match on the constant name, so lowercase input gives null.
         */
        fun valueOfOrNull(shipsWithinString: String?): ShipsWithin? =
            values().find { it.name == shipsWithinString }
    }
}
