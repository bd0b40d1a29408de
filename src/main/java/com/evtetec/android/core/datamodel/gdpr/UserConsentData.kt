/*
 * Serializable consent record with a consent string, vendor list version, ad flags and per-purpose
 * consents. Purposes can be rebuilt from comma-separated id lists and summarised as a digit
 * string.
 */
package com.evtetec.android.core.datamodel.gdpr

import java.io.Serializable

class UserConsentData(
    var consentString: String? = null,
    var vendorListVersion: Int? = 0,
    var personalisedGoogleAds: Boolean? = false,
    var consentedAdobeDmp: Boolean = false,
    var purposes: List<UserConsentPurpose>? = listOf(),
) : Serializable {
    companion object {
        const val DELIMITER = ','
    }

    /**
     * True only if purposes is non-null, no purpose has consentGiven explicitly false (null counts
     * as given), and personalisedGoogleAds is true. An empty list passes.
     */
    fun fullConsentGiven(): Boolean {
        return  purposes.let {
            if (it == null) {
                false
            } else {
                 !it.any { it.consentGiven == false } && personalisedGoogleAds == true
            }
        }
    }
    /**
     * Emits one digit per purpose in id order. For example, id 3 given and id 1 refused give "01";
     * null ids sort first.
     */
    fun getPurposeConsents(): String? {
        return purposes?.sortedBy { it.id }?.joinToString("") { (if (it.consentGiven == true) "1" else "0") }
    }

    /**
     * Replaces purposes with the consented ids first, then the refused ones, and returns this for
     * chaining.
     */
    fun updatePurposes(consentedPurposeList: String?, nonConsentedPurposeList: String?) =
        apply { purposes = parsePurposeIdString(consentedPurposeList, true) + parsePurposeIdString(nonConsentedPurposeList, false) }
}
