/*
 * Parses a comma-separated purpose id string into purposes that all share one consent flag.
 */
@file:JvmName("UserConsentDataKt")

package com.evtetec.android.core.datamodel.gdpr

internal fun parsePurposeIdString(purposeIdString: String?, consentGiven: Boolean): List<UserConsentPurpose> {
    // Blank pieces are dropped, so "2,,5" yields ids 2 and 5. Null input yields an empty list.
    return purposeIdString?.split(UserConsentData.DELIMITER)
        ?.filterNot { it.isBlank() }
        ?.map { id -> UserConsentPurpose(id.toInt(), consentGiven) }
        ?: listOf()
}
