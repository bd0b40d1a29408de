package com.evtetec.android.feature.consent.usecase

import com.evtetec.android.core.datamodel.gdpr.UserConsentData
import com.evtetec.android.core.datamodel.gdpr.UserConsentPurpose
import com.evtetec.android.feature.consent.cache.ConsentMemoryCache
import com.lorrefen.cmplibrary.model.exposed.SPConsents
import nl.brisabex.android.datamodel.MpSettings

/**
 * Stores the vendor consent the Sp lib reported as the user's consent data: its consent string and one
 * purpose per TCF purpose, granted or not. Google ads are personalised only with purposes 1, 3 and 4
 * (store information, build and use a personalised ads profile) granted.
 */
class StoreConsentUseCase(private val consentMemoryCache: ConsentMemoryCache) {

    fun store(consent: SPConsents) {
        val gdprConsent = consent.gdpr?.consent ?: return
        val purposes = gdprConsent.purposeConsents.mapIndexed { index, granted ->
            UserConsentPurpose(index + 1, granted == '1')
        }
        val accepted = gdprConsent.acceptedPurposes
        MpSettings.storeUserConsentData(
            UserConsentData(
                consentString = gdprConsent.euconsent,
                vendorListVersion = null,
                personalisedGoogleAds = accepted.containsAll(PERSONALISED_ADS_PURPOSES),
                purposes = purposes,
            ),
        )
        consentMemoryCache.setConsentFlowCompleted(true)
    }

    private companion object {
        val PERSONALISED_ADS_PURPOSES = listOf(1, 3, 4)
    }
}
