package com.evtetec.android.core.eventbus

import nl.brisabex.android.datamodel.MpUser
import nl.brisabex.android.datamodel.SellerInformation

/**
 * Event will be thrown when a saved seller was added successfully
 */
class SavedSellerAddedEvent(val seller: SellerInformation? = null) : MpEvent() {

    /**
     * @return true if the given MpUser is for the same seller
     */
    fun isForAd(mpUser: MpUser?): Boolean =
        mpUser?.let { user ->
            seller?.let { seller ->
                seller.id?.isNotEmpty() == true && seller.id == user.userId
            }
        } == true

    /**
     * Compares ids directly with no empty-id check, unlike isForAd.
     */
    fun isForSeller(theSeller: SellerInformation): Boolean = seller?.id == theSeller.userId
}
