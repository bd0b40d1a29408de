package nl.brisabex.android.nativead.model

import java.io.Serializable
import nl.brisabex.android.datamodel.action.Action

/**
 * A native (sponsored) advertisement as the native-advertisement service sends it: shown in search
 * results, on theme pages and as the entry to a sponsored content page.
 */
data class NativeAdvertisement(
    val id: String? = null,
    val infoUrl: String? = null,
    val impressionUrl: String? = null,
    val sponsoredLabel: String? = null,
    val advertiser: Advertiser? = null,
    val body: Body? = null,
    val media: AdvertisementMedia? = null,
    val action: Action? = null,
) : Serializable
