/*
 * Banner slots that BannerUtils.getAdSizeForVip chooses size lists for; the constants carry no
 * data.
 */
package com.evtetec.android.core.advertising.banners

enum class BannerAdSizeType {
    LRP,
    VIP_DESCRIPTION,
    VIP_RIGHT,
    VIP_MID,
    VIP_IMAGE_VIEWER,
}
