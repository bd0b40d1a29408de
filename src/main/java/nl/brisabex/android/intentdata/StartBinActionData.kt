/*
 * Carries an ad URN as action data tagged START_BIN. The init block writes the URN into the
 * inherited bundle, and createFrom reads it back as an empty string if the key is absent.
 */
package nl.brisabex.android.intentdata

import android.os.Bundle

class StartBinActionData(val adUrn: String) : BaseActionData(Bundle(), ActionTag.START_BIN) {
    companion object {
        private const val START_BIN_AD_URN = "startBinAdUrn"

        @JvmStatic
        fun createFrom(bundle: Bundle): StartBinActionData {
            return StartBinActionData(
                bundle.getString(START_BIN_AD_URN, "")
            )
        }
    }

    init {
        this.bundle.putString(START_BIN_AD_URN, adUrn)
    }
}
