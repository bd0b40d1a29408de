package com.evtetec.android.core.datamodel

import com.evtetec.android.feature.syi.R

/**
 * The ids don't follow the order of the constants (FREE_BID and NVT, ids 9 and 10, stand after BUY_IT_NOW), so lookups go by id and
 * never by ordinal. LocalFavoritesDAO stores the ordinal, so the order of the constants stays as it is.
 * FAST_BID, MIN_BID and FREE_BID share one label.
 */
enum class PriceType(val id: Int, val userFriendlyName: Int, val bidEnabled: Boolean, val forSyi: Boolean, val forRyi: Boolean) {
    FIXED(0, R.string.priceTypeAskingprice, true, true, true),
    FAST_BID(1, R.string.priceTypeBidding, true, true, true),
    NOTK(2, R.string.priceTypeToBeNegotiated, false, true, true),
    ON_REQUEST(3, R.string.priceTypeOnRequest, false, true, true),
    SEE_DESCRIPTION(4, R.string.priceTypeSeeDesciption, false, true, true),
    EXCHANGE(5, R.string.priceTypeExchange, false, true, true),
    FREE(6, R.string.priceTypeFree, false, true, true),
    MIN_BID(7, R.string.priceTypeBidding, true, false, false),
    RESERVED(8, R.string.reserved, false, false, false),
    BUY_IT_NOW(11, R.string.priceTypeBin, false, false, false),
    FREE_BID(9, R.string.priceTypeBidding, true, false, false),
    NVT(10, R.string.priceTypeNotApplicable, false, false, false);

    /**
     * True for the types that carry an asking price that ads can be sorted on.
     */
    fun hasSortablePrice(): Boolean {
        return this == FIXED || this == FAST_BID || this == MIN_BID || this == BUY_IT_NOW
    }

    companion object {
        /**
         * A null or unknown id falls back to FIXED.
         */
        fun byId(id: Int?): PriceType {
            return values().firstOrNull { it.id == id } ?: FIXED
        }

        @JvmStatic
        fun fromId(id: Int?): PriceType = byId(id)

        fun byName(name: String?): PriceType {
            return try {
                // For null, valueOf("") throws, so the result is FIXED, just as for any unknown
                // name.
                PriceType.valueOf(name ?: "")
            } catch (e: IllegalArgumentException) {
                FIXED
            }
        }
    }
}
