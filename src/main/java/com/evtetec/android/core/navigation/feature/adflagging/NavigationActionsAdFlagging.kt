/*
 * Builds the report-ad intent with the ad URN, category id and supported reason ids as extras, and
 * reads the URN back from a received intent through the same key constant.
 */
package com.evtetec.android.core.navigation.feature.adflagging

import android.content.Intent
import com.evtetec.android.core.navigation.HzActionIntent

object NavigationActionsAdFlagging {

    const val ACTION_REPORT_AD = "horizon.action.reportad.open"

    const val EXTRA_AD_ID = "ad_Id"

    const val EXTRA_AD_CATEGORY_ID = "extra_ad_category_id"

    const val EXTRA_AD_TIPS_SUPPORTED = "extra_ad_tips_supported"

    @JvmStatic
    fun openReportAd(adCategoryId: Int, adUrn: String, supportedReasons: ArrayList<Int>): HzActionIntent {
        return HzActionIntent(ACTION_REPORT_AD).apply {
            // Assigning flags replaces any flags already on the intent instead of adding to them.
            flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            putExtra(EXTRA_AD_ID, adUrn)
            putExtra(EXTRA_AD_CATEGORY_ID, adCategoryId)
            putIntegerArrayListExtra(EXTRA_AD_TIPS_SUPPORTED, supportedReasons)
        }
    }

    fun getAdUrn(intent: Intent): String {
        return intent.getStringExtra(EXTRA_AD_ID) ?: ""
    }
}
