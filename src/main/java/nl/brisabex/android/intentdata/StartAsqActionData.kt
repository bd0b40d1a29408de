/*
 * Carries an ad URN as action data tagged START_ASQ. The init block writes the URN into the
 * inherited bundle, and createFrom reads it back as an empty string if the key is absent.
 */
package nl.brisabex.android.intentdata

import android.os.Bundle

class StartAsqActionData(val adUrn: String) : BaseActionData(Bundle(), ActionTag.START_ASQ) {
    companion object {
        private const val START_ASQ_AD_URN = "startAsqAdUrn"

        @JvmStatic
        fun createFrom(bundle: Bundle): StartAsqActionData {
            return StartAsqActionData(
                bundle.getString(START_ASQ_AD_URN, "")
            )
        }
    }

    init {
        this.bundle.putString(START_ASQ_AD_URN, adUrn)
    }
}
