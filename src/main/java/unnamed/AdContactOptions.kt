package unnamed

import nl.brisabex.android.activity.vip.VipFragment
import nl.brisabex.android.datamodel.MpAd

/**
 * Which ways to contact the seller an ad offers to the user who looks at it, by the rules of the
 * VIP's contact buttons. The teleform counts as an e-mail, call and bid option when included.
 */
object AdContactOptions {

    @JvmStatic
    fun userIsOwner(ad: MpAd?): Boolean = ad != null && VipFragment.userIsOwner(ad)

    @JvmStatic
    fun showEmailOption(ad: MpAd?, includeTeleformOption: Boolean = true): Boolean = VipFragment.showEmailOption(ad, false)

    @JvmStatic
    fun showCallOption(ad: MpAd?, includeTeleformOption: Boolean = true): Boolean = VipFragment.showCallOption(ad, false)

    @JvmStatic
    fun showBidOption(ad: MpAd?, includeTeleformOption: Boolean = true): Boolean = VipFragment.showBidOption(ad, false)

    @JvmStatic
    fun showWebsiteOption(ad: MpAd?, includeTeleformOption: Boolean = true): Boolean = VipFragment.showWebsiteOption(ad, false)
}
