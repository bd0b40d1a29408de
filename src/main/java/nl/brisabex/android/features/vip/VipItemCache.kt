package nl.brisabex.android.features.vip

import java.io.Serializable

import nl.brisabex.android.datamodel.MpAd

/**
 * Holds the ad the ad screen last received, so that the screen's activity can read it when the ad
 * arrives and an ad screen opened again for it can show it at once while the full item loads.
 * [Source] names the list the ad came from.
 */
object VipItemCache {

    @JvmStatic
    var vipAd: MpAd? = null

    sealed class Source : Serializable {
        data object Homepage : Source()
        data object Category : Source()
        data object Search : Source()
        data object Other : Source()
    }
}
