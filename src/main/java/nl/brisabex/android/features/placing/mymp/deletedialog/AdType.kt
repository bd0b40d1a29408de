package nl.brisabex.android.features.placing.mymp.deletedialog

import androidx.annotation.StringRes
import java.io.Serializable
import unnamed.zdb

enum class AdType : Serializable {
    INVALID {
        // INVALID shows the same messages as MINE.
        override fun message(isSingleItem: Boolean): Int = MINE.message(isSingleItem)
    },
    FAVORITE {
        override fun message(isSingleItem: Boolean): Int = if (isSingleItem) {
            zdb.n.eraseFavoriteAreYouSureMessage
        } else {
            zdb.n.eraseFavoritesAreYouSureMessage
        }
    },
    BID {
        override fun message(isSingleItem: Boolean): Int = if (isSingleItem) {
            zdb.n.eraseMyBidAreYouSureMessage
        } else {
            zdb.n.eraseMyBidsAreYouSureMessage
        }
    },
    MINE {
        override fun message(isSingleItem: Boolean): Int = if (isSingleItem) {
            zdb.n.eraseMyAdAreYouSureMessage
        } else {
            zdb.n.eraseMyAdsAreYouSureMessage
        }
    },
    DRAFT {
        override fun message(isSingleItem: Boolean): Int = if (isSingleItem) {
            zdb.n.erasePartialSyiAdAreYouSure
        } else {
            zdb.n.erasePartialSyiAdsAreYouSure
        }
    },
    /**
     * Ignores isSingleItem and always uses the plural my-ads message, even for one item.
     */
    MINE_AND_DRAFT {
        override fun message(isSingleItem: Boolean): Int = zdb.n.eraseMyAdsAreYouSureMessage
    };

    /**
     * Returns a string resource id for the delete confirmation, chosen by singular or plural
     * selection.
     */
    @StringRes
    abstract fun message(isSingleItem: Boolean): Int
}
