/*
 * Lists custom metric slots with their parameter names. DEFAULT_VALUE is the float 1 used when
 * recording a metric, and asMap gives an index-to-name lookup.
 */
package com.evtetec.android.core.tracking.analytics

enum class CustomMetric(val index: Int, val parameterName: String? = null) {
    /**
     * Entries are not in index order, but asMap is keyed by index, so lookups are unaffected.
     */
    POST_AD_PAID_SUCCESS(2, "PostAdPaidSuccess"),
    POST_AD_FREE_SUCCESS(11, "PostAdFreeSuccess"),

    R_2_S_EMAIL_SUCCESS(4, "R2SEmailSuccess"),
    R_2_S_BID_SUCCESS(5, "R2SBidSuccess"),

    R_2_S_PHONE_BEGIN(7, "R2SPhoneBegin"),
    R_2_S_EXTERNAL_BEGIN(9, "R2SExternalBegin"),

    FEATURE_AD_SUCCESS(10, "FeatureAdSuccess");

    companion object {
        const val DEFAULT_VALUE = 1F

        val asMap: Map<Int, String?> = entries.associate { it.index to it.parameterName }
    }
}
