/*
 * Works out which number belongs to an ad and uses it in three places: the number view, the dialer
 * and the clipboard. A trackable number kept in TrackablePhoneNumberStore under the ad's urn wins
 * over the seller's own ad.phone. The store is the only state shared between calls.
 * onOverrideReceived writes the store before it refreshes the view and before it may dial, so both
 * steps use the new number. Instances come only from create.
 */
package nl.brisabex.android.features.vip.controllers

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView

import com.evtetec.android.core.tracking.analytics.AnalyticsTracker
import com.evtetec.android.tracking.analytics.GAEventCategory

import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.event.TrackablePhoneNumberReceivedEvent
import nl.brisabex.android.features.vip.VipNavigationRouter
import nl.brisabex.android.features.vip.calltracking.TrackablePhoneNumberStore

import unnamed.R

/**
 * Shows the seller's phone number on the ad screen and dials it. A trackable number received for
 * the ad replaces the seller's own number.
 */
class VipPhoneNumberController private constructor(
    private val view: View,
    private val navigationRouter: VipNavigationRouter,
    private val isPreview: Boolean,
    private val isComparison: Boolean,
    private val trackablePhoneNumberStore: TrackablePhoneNumberStore,
    private val analyticsTracker: AnalyticsTracker,
) {

    /**
     * Read from the view on each use, so it always matches the view's current context; it is used
     * for startActivity and for the clipboard service.
     */
    private val context: Context get() = view.context

    /**
     * The number to dial for [ad]: the trackable number kept for the ad, else the seller's.
     */
    fun getPhoneNumber(ad: MpAd): String? =
        ad.adUrn?.let { trackablePhoneNumberStore.getTrackablePhoneNumber(it) } ?: ad.phone

    /**
     * The number view is hidden when the number is null or blank, on a preview and on a comparison
     * page, but its text is set in every case. For example, a preview with a number present ends
     * up GONE but still holds that number.
     */
    fun updatePhoneNumberView(ad: MpAd) {
        val number = getPhoneNumber(ad)
        // If the layout has no number view, nothing is bound.
        val phoneView = view.findViewById<TextView>(R.id.vipPhoneNumber) ?: return
        val show = !number.isNullOrBlank() && !isPreview && !isComparison
        phoneView.visibility = if (show) View.VISIBLE else View.GONE
        phoneView.text = number
    }

    fun callSeller(ad: MpAd) {
        val number = getPhoneNumber(ad)
        // A null or blank number returns before the analytics event, so no event is sent and no
        // dialer opens.
        if (number.isNullOrBlank()) {
            return
        }
        // The event is sent before the dialer opens, and a missing urn is sent as an empty string.
        analyticsTracker.sendEvent(GAEventCategory.VIP, "R2SPhoneBegin", ad.adUrn ?: "")
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        // Uri.encode escapes characters such as "+" and spaces so they survive inside the tel:
        // URI.
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(number))))
    }

    fun copyPhoneNumberToClipBoard(ad: MpAd) {
        // Only a null number is skipped here; unlike callSeller, a blank number is still copied.
        val number = getPhoneNumber(ad) ?: return
        // The safe cast gives null if the service is not a ClipboardManager, and then nothing is
        // copied.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        clipboard?.setPrimaryClip(ClipData.newPlainText("phone", number))
    }

    /**
     * Keeps the received number for the ad and shows it; dials it at once when the event asks so.
     */
    fun onOverrideReceived(ad: MpAd, event: TrackablePhoneNumberReceivedEvent) {
        val adUrn = ad.adUrn
        val number = event.number
        // The number is stored only when the ad has a urn and the event carries a number.
        // Otherwise the steps below use whatever number was stored before, or else the seller's
        // own.
        if (adUrn != null && number != null) {
            trackablePhoneNumberStore.putTrackablePhoneNumber(adUrn, number)
        }
        // Runs after the store is written, so the view shows the received number.
        updatePhoneNumberView(ad)
        // Dialing comes after storing, so callSeller resolves the received number.
        if (event.callImmediately) {
            callSeller(ad)
        }
    }

    companion object {
        @JvmStatic
        fun create(
            view: View,
            navigationRouter: VipNavigationRouter,
            isPreview: Boolean,
            isComparison: Boolean,
            trackablePhoneNumberStore: TrackablePhoneNumberStore,
            analyticsTracker: AnalyticsTracker,
        ): VipPhoneNumberController = VipPhoneNumberController(
            view, navigationRouter, isPreview, isComparison, trackablePhoneNumberStore, analyticsTracker,
        )
    }
}
