package com.evtetec.android.feature.consent.usecase

import com.evtetec.android.core.tracking.analytics.AnalyticsTracker
import com.evtetec.android.core.ui.activity.IGDPRHandler
import unnamed.GoogleConsentMode
import unnamed.TcfConsentStore

/**
 * Tells the trackers the stored consent: the legacy ones through the GDPR handler, the analytics tracker with
 * the Google consent mode read from the TCF purposes (1 store information, 3 and 4 personalised ads,
 * 7 measure ad performance, 9 market research).
 */
class UpdateTrackersConsentUseCase(
    private val gdprHandler: IGDPRHandler,
    private val analyticsTracker: AnalyticsTracker,
    private val tcfConsentStore: TcfConsentStore,
) {

    fun update() {
        gdprHandler.initTrackersConsentStatus()

        val purposes = tcfConsentStore.purposeConsents
        fun granted(vararg ids: Int) = ids.all { purposes.getOrNull(it - 1) == '1' }
        analyticsTracker.handleUserConsentUpdate(
            tcfConsentStore.isAcceptAll,
            GoogleConsentMode(
                hasAdStorageConsent = granted(1),
                hasAdUserDataConsent = granted(1, 7),
                hasAdPersonalizationConsent = granted(3, 4),
                hasAnalyticsStorageConsent = granted(1, 9),
            ),
        )
    }
}
