package nl.brisabex.android.features.vip

import android.content.res.Configuration

import com.evtetec.android.base.BaseApplication
import com.evtetec.android.base.CategoriesConstants

import nl.brisabex.android.datamodel.MpAd

import unnamed.AdOwnership

/**
 * Rules of the ad screen that other screens share: who sees which contact option, whether an ad
 * is a car ad, and the shared-element names of its pictures.
 */
object VipUtils {

    /**
     * Tags are the key followed by the urn, so each ad gets its own shared element name.
     */
    @JvmStatic
    fun getTransitionTagFor(transitionKey: String, adUrn: String): String = transitionKey + adUrn

    @JvmStatic
    fun userIsOwner(ad: MpAd?): Boolean = AdOwnership.userIsOwner(ad)

    /**
     * A car ad is one in a subcategory of cars.
     */
    @JvmStatic
    fun isCarAd(ad: MpAd?): Boolean =
        ad?.adCategory?.parentCategory?.categoryId == CategoriesConstants.CARS_CATEGORY

    @JvmStatic
    fun isInFavorites(ad: MpAd): Boolean = ad.isSavedAdForUser

    /**
     * The ad screen on a tablet in landscape shows its blocks side by side.
     */
    @JvmStatic
    fun isTabletVip(): Boolean {
        val configuration = BaseApplication.getAppContext().resources.configuration
        return configuration.smallestScreenWidthDp >= 600 &&
            configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     * The personal-loan banner is for car ads with a price.
     */
    @JvmStatic
    fun showCarsPersonalLoan(ad: MpAd?): Boolean =
        isCarAd(ad) && ad?.priceInCents != null && !userIsOwner(ad)

    /**
     * Email shows only when the seller has a non-blank address and allows questions. The owner
     * never sees it, except in preview.
     */
    @JvmStatic
    @JvmOverloads
    fun showEmailOption(ad: MpAd?, isPreview: Boolean, isBin: Boolean = false): Boolean {
        val user = ad?.user ?: return false
        return !user.email.isNullOrBlank() && user.isAsqAllowed && (isPreview || !userIsOwner(ad))
    }

    /**
     * A phone number of only spaces counts as absent. The owner does not see the option outside
     * preview.
     */
    @JvmStatic
    @JvmOverloads
    fun showCallOption(ad: MpAd?, isPreview: Boolean, isBin: Boolean = false): Boolean =
        ad != null && !ad.phone.isNullOrBlank() && (isPreview || !userIsOwner(ad))

    /**
     * Cars get their own call button.
     */
    @JvmStatic
    @JvmOverloads
    fun showCallOptionForCar(ad: MpAd?, isPreview: Boolean, isBin: Boolean = false): Boolean =
        showCallOption(ad, isPreview, isBin) && isCarAd(ad)

    /**
     * Bids are not offered next to buy-it-now.
     */
    @JvmStatic
    @JvmOverloads
    fun showBidOption(ad: MpAd?, isPreview: Boolean, isBin: Boolean = false): Boolean =
        ad != null && (isPreview || !userIsOwner(ad)) && ad.isAllowBids && !isBin

    @JvmStatic
    @JvmOverloads
    fun showWebsiteOption(ad: MpAd?, isPreview: Boolean, isBin: Boolean = false): Boolean =
        ad != null && (isPreview || !userIsOwner(ad)) && !ad.url.isNullOrEmpty()
}

/**
 * See [VipUtils.isCarAd].
 */
fun MpAd?.isCarAd(): Boolean = VipUtils.isCarAd(this)
