/*
 * Chooses the confirmation text of a delete dialog by kind of ad. Each constant overrides message
 * to return a string resource ID, usually the singular text when isSingleItem is true and the
 * plural text otherwise. Being Serializable, a value can be stored in a Bundle.
 */
package nl.brisabex.android.features.placing.mymp.deletedialog

import androidx.annotation.StringRes
import com.evtetec.android.core.appresources.R
import java.io.Serializable

enum class AdType : Serializable {
    INVALID {
        // INVALID has no text of its own and returns whatever MINE returns for the same flag.
        override fun message(isSingleItem: Boolean): Int = MINE.message(isSingleItem)
    },
    FAVORITE {
        override fun message(isSingleItem: Boolean): Int = if (isSingleItem) {
            R.string.eraseFavoriteAreYouSureMessage
        } else {
            R.string.eraseFavoritesAreYouSureMessage
        }
    },
    BID {
        override fun message(isSingleItem: Boolean): Int = if (isSingleItem) {
            R.string.eraseMyBidAreYouSureMessage
        } else {
            R.string.eraseMyBidsAreYouSureMessage
        }
    },
    MINE {
        override fun message(isSingleItem: Boolean): Int = if (isSingleItem) {
            R.string.eraseMyAdAreYouSureMessage
        } else {
            R.string.eraseMyAdsAreYouSureMessage
        }
    },
    DRAFT {
        override fun message(isSingleItem: Boolean): Int = if (isSingleItem) {
            R.string.erasePartialSyiAdAreYouSure
        } else {
            R.string.erasePartialSyiAdsAreYouSure
        }
    },
    MINE_AND_DRAFT {
        // Ignores isSingleItem and always returns the plural my-ads text, the same ID MINE gives
        // for more than one item.
        override fun message(isSingleItem: Boolean): Int = R.string.eraseMyAdsAreYouSureMessage
    };

    @StringRes
    abstract fun message(isSingleItem: Boolean): Int
}
