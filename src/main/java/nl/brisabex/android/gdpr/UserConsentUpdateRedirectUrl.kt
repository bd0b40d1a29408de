/*
 * Builds a UserConsentData from the query parameters of the redirect URI that returns from the
 * consent editor. Missing values fall back to null strings, version 0 and false flags.
 */
package nl.brisabex.android.gdpr

import android.net.Uri
import com.evtetec.android.core.datamodel.gdpr.UserConsentData

class UserConsentUpdateRedirectUrl {

    companion object {
    /**
     * Named constants to keep track of the query parameters Horizon redirects to Brisabex with after updating
     * the user consent data in the Horizon editor.
     * See [com.evtetec.android.core.datamodel.gdpr.UserConsentData] too.
     */
        private const val QUERY_PARAM_CONSENT_STRING = "consentString"
        private const val QUERY_PARAM_VENDOR_LIST_VERSION = "vendorListVersion"
        private const val QUERY_PARAM_CONSENTED_PURPOSES = "consentedPurposes"
        private const val QUERY_PARAM_NON_CONSENTED_PURPOSES = "nonConsentedPurposes"
        private const val QUERY_PARAM_ALLOW_PERSONALISED_ADS = "personalisedGoogleAds"
        private const val QUERY_PARAM_CONSENTED_ADOBE_DMP = "consentedAdobeDmp"

        @JvmStatic
        fun parse(data: Uri): UserConsentData {
            val consentString = data.getQueryParameter(QUERY_PARAM_CONSENT_STRING)
            val vendorListVersion = data.getQueryParameter(QUERY_PARAM_VENDOR_LIST_VERSION)?.let {
                // A value that is present but not numeric makes parseInt throw
                // NumberFormatException. Only a missing parameter becomes 0.
                Integer.parseInt(it)
            } ?: 0
            val consentedPurposes = data.getQueryParameter(QUERY_PARAM_CONSENTED_PURPOSES)
            val nonConsentedPurposes = data.getQueryParameter(QUERY_PARAM_NON_CONSENTED_PURPOSES)
            val allowPersonalisedGoogleAds = (data.getQueryParameter(QUERY_PARAM_ALLOW_PERSONALISED_ADS)
                    ?.let {
                        // parseBoolean is true only for "true" in any letter case. Any other
                        // value, like "1" or "yes", gives false.
                        java.lang.Boolean.parseBoolean(it)
                    } ?: false)

            val allowAdobeDmp = (data.getQueryParameter(QUERY_PARAM_CONSENTED_ADOBE_DMP)
                    ?.let {
                        java.lang.Boolean.parseBoolean(it)
                    } ?: false)

            // The raw consented and non-consented purpose strings, which may be null, go to
            // updatePurposes unparsed, and its result is what parse returns.
            return UserConsentData(consentString, vendorListVersion, allowPersonalisedGoogleAds, allowAdobeDmp)
                    .updatePurposes(consentedPurposes, nonConsentedPurposes)
        }
    }
}
