package unnamed

import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.datamodel.MpSettings

/**
 * Whether the logged-in user placed the ad.
 */
object AdOwnership {
    @JvmStatic
    fun userIsOwner(ad: MpAd?): Boolean {
        val sellerId = ad?.user?.userId ?: return false
        val currentUserId = MpSettings.getCurrentUserId() ?: return false
        return sellerId == currentUserId
    }
}

fun userIsOwner(ad: MpAd?): Boolean = AdOwnership.userIsOwner(ad)

/**
 * True when the ad's seller data says nothing about hiding the phone number.
 */
fun doesNotHavePhoneNumberHiddenField(ad: MpAd): Boolean = ad.user?.isPhoneNumberHidden == null
