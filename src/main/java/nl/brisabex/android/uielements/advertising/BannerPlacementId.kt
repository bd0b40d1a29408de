/*
 * Lists the Prebid placement slots, each backed by a string resource; getValue resolves that
 * resource through a Context given at call time.
 */
package nl.brisabex.android.uielements.advertising

import android.content.Context
import unnamed.AppResourceIds.StringIds

enum class BannerPlacementId(
    private val idResource: Int,
) {
    VIP_TABLET(StringIds.prebidPlacementIdTablet),
    VIP_PHONE(StringIds.prebidPlacementIdPhone),
    VIP_GALLERY(StringIds.prebidPlacementIdVipGallery),
    VIP_DESCRIPTION(StringIds.prebidPlacementIdVipDescription),
    LRP(StringIds.prebidPlacementIdLRP),
    EXPIRED_VIP(StringIds.prebidPlacementIdExpiredVip),
    ZSRP(StringIds.prebidPlacementIdZSRP),
    ;

    fun getValue(context: Context): String = context.getString(idResource)
}
