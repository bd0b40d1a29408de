// Stand-in for the consent-management SDK (com.lorrefen.cmplibrary, a vendor CMP that no registry serves):
// the consent the SDK reports to the app once the user decided (or a stored decision was read back).
package com.lorrefen.cmplibrary.model.exposed

data class SPConsents(val gdpr: SPGDPRConsent?)

data class SPGDPRConsent(val consent: GDPRConsent)

/**
 * [euconsent] is the TCF consent string; [purposeConsents] has one '0'/'1' per TCF purpose (purpose 1 first),
 * as the SDK also writes it to the IABTCF_PurposeConsents preference.
 */
data class GDPRConsent(
    val euconsent: String,
    val purposeConsents: String,
    val applies: Boolean,
) {
    /** The TCF purposes (1-based ids) the user granted. */
    val acceptedPurposes: List<Int>
        get() = purposeConsents.indices.filter { purposeConsents[it] == '1' }.map { it + 1 }
}
