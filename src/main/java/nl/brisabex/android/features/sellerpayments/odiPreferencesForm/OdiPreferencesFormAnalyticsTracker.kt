/*
 * Sends one analytics event when the ODI form is saved. It uses the ODI form category, a fixed
 * action name and null as the third argument.
 */
package nl.brisabex.android.features.sellerPayments.odiPreferencesForm

import com.evtetec.android.tracking.analytics.AnalyticsTracker
import com.evtetec.android.tracking.analytics.GAEventCategory

class OdiPreferencesFormAnalyticsTracker(
    private val analyticsTracker: AnalyticsTracker,
) {
    fun formSubmitted() = analyticsTracker.sendEvent(GAEventCategory.ODI_FORM, ACTION_ODI_SAVED, null)

    companion object {
        private const val ACTION_ODI_SAVED = "OdiSaved"
    }
}
