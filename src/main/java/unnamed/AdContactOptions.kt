package unnamed

import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.datamodel.MpSettings

/**
 * Which ways to contact the seller an ad offers to the user who looks at it: the owner of the ad
 * gets none. The teleform counts as an e-mail, call and bid option when included.
 */
object AdContactOptions {

    @JvmStatic
    fun userIsOwner(ad: MpAd?): Boolean = ad?.user != null && ad.user.userId == MpSettings.getCurrentUserId()

    /**
     * The seller has a non-blank e-mail address and allows questions.
     */
    @JvmStatic
    fun showEmailOption(ad: MpAd?, includeTeleformOption: Boolean = true): Boolean =
        ad != null && !userIsOwner(ad) && !ad.user?.email.isNullOrBlank() && ad.user?.isAsqAllowed == true

    /**
     * The ad has a phone number that is not only spaces.
     */
    @JvmStatic
    fun showCallOption(ad: MpAd?, includeTeleformOption: Boolean = true): Boolean =
        ad != null && !userIsOwner(ad) && !ad.phone.isNullOrBlank()

    @JvmStatic
    fun showBidOption(ad: MpAd?, includeTeleformOption: Boolean = true): Boolean =
        ad != null && !userIsOwner(ad) && ad.isAllowBids

    @JvmStatic
    fun showWebsiteOption(ad: MpAd?, includeTeleformOption: Boolean = true): Boolean =
        ad != null && !userIsOwner(ad) && !ad.url.isNullOrEmpty()
}
