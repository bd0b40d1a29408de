package com.evtetec.android.core.advertising.adsense

import unnamed.AppResourceIds.StringIds

/**
 * Each constant takes its style id from AppResourceIds.StringIds rather than a literal.
 */
enum class AdsenseStyle(val id: Int) {
    LRP_LIST(StringIds.adsenseWithAfshSupportOnLRPStyleIdList),
    LRP_GRID(StringIds.adsenseWithAfshSupportOnLRPStyleIdGrid),
    VIP(StringIds.adsenseWithAfshSupportInVipStyleId),
    HOME_FEEDS(StringIds.adsenseWithAfshSupportOnHomeFeedsStyleId)
}
