package com.evtetec.android.core.tracking.adobe

import nl.brisabex.android.utils.adobe.AdobeTracker
import nl.brisabex.android.utils.adobe.AdobeTrackerImpl

/**
 * The app's audience tracker. Until the user's consent is given it is the no-op tracker, so
 * nothing is collected or sent.
 */
object AdobeTrackerProvider {

    @JvmStatic
    var tracker: AdobeTracker = AdobeTrackerImpl.createFor(false)
        private set

    @JvmStatic
    fun updateConsent(isConsentGiven: Boolean) {
        tracker = AdobeTrackerImpl.createFor(isConsentGiven)
    }
}
