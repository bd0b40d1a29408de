/*
 * Models the kinds of theme content items as one sealed hierarchy, so a `when` over ThemeItem can
 * cover every case without an else branch. The header, group and native ad variants carry content
 * that may be absent, and the footer carries none and exists as a single object.
 */
package nl.brisabex.android.features.theme.model

import com.evtetec.android.core.datamodel.MpPicture
import nl.brisabex.android.datamodel.action.Action
import nl.brisabex.android.nativead.model.AdvertisementMedia
import nl.brisabex.android.nativead.model.Advertiser
import nl.brisabex.android.nativead.model.Body
import nl.brisabex.android.nativead.model.NativeAdSearchRequest
import nl.brisabex.android.nativead.model.NativeAdvertisement

sealed class ThemeItem {

    data class ThemeHeader(
        val picture: MpPicture? = null,
        val body: Body? = null,
        val action: ThemeAction? = null,
    ) : ThemeItem()

    object ThemeFooter : ThemeItem()

    data class ThemeGroup(
        val header: Body? = null,
        val action: ThemeAction? = null,
        val searchRequest: NativeAdSearchRequest? = null,
    ) : ThemeItem()

    /**
     * Wraps a native ad; its fields are copied from [nativeAd] on construction.
     */
    data class ThemeNativeAdvertisement(
        val nativeAd: NativeAdvertisement,
    ) : ThemeItem() {
        /**
         * These properties are declared in the class body, so equals, hashCode, copy and toString
         * use only nativeAd and ignore them.
         */
        val id: String? = nativeAd.id
        val body: Body? = nativeAd.body
        val advertiser: Advertiser? = nativeAd.advertiser
        val sponsoredLabel: String? = nativeAd.sponsoredLabel
        val media: AdvertisementMedia? = nativeAd.media
        val action: Action? = nativeAd.action
    }
}
