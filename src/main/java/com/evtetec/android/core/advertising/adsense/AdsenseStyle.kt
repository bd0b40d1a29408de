package com.evtetec.android.core.advertising.adsense

/**
 * Each constant takes its style id from AppResources.Ids rather than a literal.
 */
enum class AdsenseStyle(val id: Int) {
    LRP_LIST(AppResources.Ids.adsenseWithAfshSupportOnLRPStyleIdList),
    LRP_GRID(AppResources.Ids.adsenseWithAfshSupportOnLRPStyleIdGrid),
    VIP(AppResources.Ids.adsenseWithAfshSupportInVipStyleId),
    HOME_FEEDS(AppResources.Ids.adsenseWithAfshSupportOnHomeFeedsStyleId)
}
