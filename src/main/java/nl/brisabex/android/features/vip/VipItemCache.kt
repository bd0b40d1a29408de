package nl.brisabex.android.features.vip

import java.io.Serializable

import nl.brisabex.android.datamodel.MpAd

/**
 * Holds the ad a list screen hands to the ad screen it opens, so the ad screen can show it at once
 * while the full item loads. [Source] names the list the ad came from.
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
