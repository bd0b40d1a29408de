package nl.brisabex.android.uielements

import com.evtetec.android.core.labs.AbbaTestController
import com.evtetec.android.tracking.analytics.GAEventCategory
import com.evtetec.android.core.datamodel.MpPicture

/**
 * Tiles of the gallery visualisation; they show the larger picture.
 *
 * @param gotoVipAnimation a tile click animates its picture into the ad page
 */
class SearchResultGridViewController(
    abbaTestController: AbbaTestController?,
    gaEventCategory: GAEventCategory?,
    useListingView: Boolean,
    val gotoVipAnimation: Boolean,
) : SearchResultViewController(abbaTestController, gaEventCategory, useListingView) {

    override fun pictureUrl(picture: MpPicture?): String? = picture?.urlFull ?: picture?.urlMedium
}
