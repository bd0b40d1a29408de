// Stand-in for the consent-management SDK (com.lorrefen.cmplibrary, a vendor CMP that no registry serves):
// clearAllData forgets the consent the SDK stored on the device.
package com.lorrefen.cmplibrary.util

import android.content.Context
import android.preference.PreferenceManager

object SpUtils {
    internal const val KEY_TC_STRING = "IABTCF_TCString"
    internal const val KEY_PURPOSE_CONSENTS = "IABTCF_PurposeConsents"
    internal const val KEY_GDPR_APPLIES = "IABTCF_gdprApplies"
    internal const val KEY_CMP_SDK_ID = "IABTCF_CmpSdkID"

    @JvmStatic
    fun clearAllData(context: Context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .remove(KEY_TC_STRING)
            .remove(KEY_PURPOSE_CONSENTS)
            .remove(KEY_GDPR_APPLIES)
            .remove(KEY_CMP_SDK_ID)
            .apply()
    }
}
