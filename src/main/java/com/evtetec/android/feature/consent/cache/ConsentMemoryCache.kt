package com.evtetec.android.feature.consent.cache

/**
 * Remembers, for the life of the process, that the user's consent was reported by the Sp lib, so the
 * screens opened afterwards don't load the consent message again.
 */
class ConsentMemoryCache {

    @Volatile
    private var consentFlowCompleted = false

    fun isConsentFlowCompleted(): Boolean = consentFlowCompleted

    fun setConsentFlowCompleted(completed: Boolean) {
        consentFlowCompleted = completed
    }
}
