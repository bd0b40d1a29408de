package nl.brisabex.android.chat.cannedmsg

import android.content.Context

import com.evtetec.android.core.tracking.analytics.AnalyticsTracker
import com.evtetec.android.tracking.analytics.GAEventCategory

import nl.brisabex.android.datamodel.MpAd

/**
 * Tracks the questions a buyer sends the seller from the ad screen: which canned message was
 * picked, the attempt, the success and the cancel.
 */
class CannedMessageAnalyticsHelper(private val analyticsTracker: AnalyticsTracker) {

    enum class CannedMessageType(val label: String) {
        AsqBuyer("B2SCannedMessage"),
    }

    /**
     * The label of a canned message: its text, shortened to what analytics keeps.
     */
    fun getGaLabelForAsqCannedMessage(context: Context, message: String): String =
        message.trim().take(MAX_LABEL_LENGTH)

    fun trackCannedMessageClick(
        context: Context,
        type: CannedMessageType,
        message: String,
        analyticCategory: GAEventCategory,
    ) {
        analyticsTracker.sendEvent(analyticCategory, type.label + "Click", getGaLabelForAsqCannedMessage(context, message))
    }

    fun trackAsqAttempt(
        ad: MpAd,
        asCannedMessage: Boolean,
        sellerId: String,
        analyticCategory: GAEventCategory,
        gaLabelForAsqCannedMessage: String?,
    ) {
        val action = if (asCannedMessage) "R2SEmailAttemptCanned" else "R2SEmailAttempt"
        analyticsTracker.sendEventForAd(analyticCategory, action, gaLabelForAsqCannedMessage ?: sellerId, ad.adUrn)
    }

    fun trackAsqSuccess(ad: MpAd, sellerId: String, analyticCategory: GAEventCategory) {
        analyticsTracker.sendEventForAd(analyticCategory, "R2SEmailSuccess", sellerId, ad.adUrn)
    }

    fun trackAsqCancel(ad: MpAd, sellerId: String, analyticCategory: GAEventCategory) {
        analyticsTracker.sendEventForAd(analyticCategory, "R2SEmailCancel", sellerId, ad.adUrn)
    }

    private companion object {
        const val MAX_LABEL_LENGTH = 100
    }
}
