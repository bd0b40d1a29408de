package com.evtetec.android.networking.bff

interface UserConsentBffApi {

    /**
     * Store GDPR user consent.
     *
     * @param isExplicitConsent Whether the user has explicitly given consent
     */
    fun storeGdprUserConsent(isExplicitConsent: Boolean)
}
