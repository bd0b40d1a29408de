package com.evtetec.android.core.navigation.feature.compare

import com.evtetec.android.core.navigation.HzActionIntent

/**
 * Compare ad navigation actions
 */
object NavigationActionsCompare {
    /**
     * Action the compare screen opens with; the ad urns travel under the "horizon.ad.urn" extra.
     */
    private const val COMPARE_ACTION = "horizon.action.compare.open"

    /**
     * Open compare ad for the given ad urns
     */
    @JvmStatic
    fun openCompare(adUrns: ArrayList<String>) =
        HzActionIntent(COMPARE_ACTION)
            .putStringArrayListExtra("horizon.ad.urn", adUrns)
}
