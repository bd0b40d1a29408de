package com.evtetec.android.features.syi.price

import com.evtetec.android.feature.syi.R

/**
 * The ids are not contiguous (9 and 10 are absent), so lookups go by id and never by ordinal.
 * FAST_BID and MIN_BID share one label.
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
    BUY_IT_NOW(11, R.string.priceTypeBin, false, false, false);

    companion object {
        /**
         * A null or unknown id falls back to FIXED.
         */
        fun byId(id: Int?): PriceType {
            return values().firstOrNull { it.id == id } ?: FIXED
        }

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
