package com.evtetec.android.core.eventbus

import nl.brisabex.android.datamodel.MpUser
import nl.brisabex.android.datamodel.SellerInformation

/**
 * Event will be thrown when a saved seller was deleted successfully
 */
class SavedSellersDeletedEvent(val sellerIds: ArrayList<String>? = null) : MpEvent() {

    /**
     * @return true if the given MpUser is for the same seller
     */
    fun isForAd(mpUser: MpUser?): Boolean =
        mpUser?.let { user ->
            sellerIds?.contains(user.userId) == true
        } == true

    /**
     * A null id list never matches. Otherwise the check is membership in the deleted ids.
     */
    fun isForSeller(theSeller: SellerInformation): Boolean =
        sellerIds?.contains(theSeller.userId) == true
}
