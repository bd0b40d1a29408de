package com.evtetec.android.feature.consent.usecase

import com.evtetec.android.core.tracking.analytics.AnalyticsTracker
import com.lorrefen.cmplibrary.model.ConsentAction
import com.lorrefen.cmplibrary.model.exposed.SPConsents
import timber.log.Timber

/**
 * Sends the consent flow's analytics events: a message layer shown, the user's choice on it (with the number of
 * purposes granted) and the Sp lib's errors.
 */
class TrackConsentEventsUseCase(private val analyticsTracker: AnalyticsTracker) {

    fun onBannerLoaded(layer: Int) {
        analyticsTracker.sendEvent(CATEGORY, "ConsentBannerLoaded", "layer$layer")
    }

    fun onUserActionEvent(action: ConsentAction, consent: SPConsents, layer: Int) {
        val granted = consent.gdpr?.consent?.acceptedPurposes?.size ?: 0
        analyticsTracker.sendEvent(CATEGORY, "Consent_${action.actionType.name}", "layer$layer", granted)
    }

    fun trackException(error: Throwable, layer: Int) {
        Timber.e(error, "Consent layer %d failed", layer)
        analyticsTracker.sendEvent(CATEGORY, "ConsentError", "layer$layer")
    }

    private companion object {
        const val CATEGORY = "Consent"
    }
}
