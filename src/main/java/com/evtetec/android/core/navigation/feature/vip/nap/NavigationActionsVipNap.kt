/*
 * Builds the intent for the VIP nap description screen, passing a license plate and URL under the
 * public EXTRA_ keys that the receiver reads.
 */
package com.evtetec.android.core.navigation.feature.vip.nap

import com.evtetec.android.core.navigation.HzActionIntent

object NavigationActionsVipNap {
    private const val ACTION = "horizon.action.vip.napdescription.open"

    const val EXTRA_LICENSE_PLATE = "licensePlate"
    const val EXTRA_URL = "url"

    @JvmStatic
    fun getIntentForVipNapDescription(licensePlate: String?, url: String?): HzActionIntent {
        return HzActionIntent(ACTION).apply {
            // A null argument is still stored under its key, as a null String extra.
            putExtra(EXTRA_LICENSE_PLATE, licensePlate)
            putExtra(EXTRA_URL, url)
        }
    }
}
