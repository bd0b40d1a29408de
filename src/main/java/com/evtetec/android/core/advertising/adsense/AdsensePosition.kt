/*
 * Maps each AdSense placement to the string held in positionName, for example LRP_LIST to lrpList.
 */
package com.evtetec.android.core.advertising.adsense

enum class AdsensePosition(val positionName: String) {
    ZSRP("zsrp"),
    LRP_LIST("lrpList"),
    LRP_GRID("lrpgrid"),
    LRP_BIG_GRID("lrpBigGrid"),
    FEED_HP("hp"),
    TABLET_VIP_BOTTOM("tabletVipBottom"),
    PHONE_VIP_BOTTOM("phoneVipBottom");
}
