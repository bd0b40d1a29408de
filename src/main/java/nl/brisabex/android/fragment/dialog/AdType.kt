/*
 * Identifies which kind of ad a delete dialog concerns and stores it as an integer for bundles.
 * Each constant returns the confirmation string resource, singular or plural depending on
 * isSingleItem.
 */
package nl.brisabex.android.fragment.dialog

import nl.brisabex.android.R

/**
 * @description Enum to describe the ad type we are deleting
 */
enum class AdType(val typeInt: Int) {
    INVALID(0) {
        override fun message(isSingleItem: Boolean): Int {
            // INVALID has no wording of its own and shows the same text as MINE.
            return MINE.message(isSingleItem)
        }
    },
    FAVORITE(1) {
        override fun message(isSingleItem: Boolean): Int {
            return if (isSingleItem) R.string.eraseFavoriteAreYouSureMessage
            else R.string.eraseFavoritesAreYouSureMessage
        }
    },
    BID(2) {
        override fun message(isSingleItem: Boolean): Int {
            return if (isSingleItem) R.string.eraseMyBidAreYouSureMessage
            else R.string.eraseMyBidsAreYouSureMessage
        }
    },
    MINE(3) {
        override fun message(isSingleItem: Boolean): Int {
            return if (isSingleItem) R.string.eraseMyAdAreYouSureMessage
            else R.string.eraseMyAdsAreYouSureMessage
        }
    };

    abstract fun message(isSingleItem: Boolean): Int

    companion object {
        /**
         * Null or an unknown value such as 0 or 7 falls through to INVALID, so the result is never
         * null.
         */
        fun fromInt(typeInt: Int?): AdType {
            return when (typeInt) {
                FAVORITE.typeInt -> FAVORITE
                BID.typeInt -> BID
                MINE.typeInt -> MINE
                else -> INVALID
            }
        }
    }
}
