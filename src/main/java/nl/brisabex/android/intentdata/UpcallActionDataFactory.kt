package nl.brisabex.android.intentdata

import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.datamodel.PartialAd

/**
 * Builds the upcall data a screen hands on with an ad: where the upcall was asked for.
 */
object UpcallActionDataFactory {

    @JvmStatic
    fun fromVip(ad: MpAd, position: UpcallActionData.Position): UpcallActionData = UpcallActionData(position)

    /**
     * My own ads open the feature fees page, the same place as the feature popup.
     */
    @JvmStatic
    fun fromMyMp(ad: PartialAd): UpcallActionData = UpcallActionData(UpcallActionData.Position.FEATURE_POPUP)
}
