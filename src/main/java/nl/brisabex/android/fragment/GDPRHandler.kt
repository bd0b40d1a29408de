/*
 * Keeps the user's consent in MpSettings and passes it on to ad and tracking libraries. Consent
 * arrives through a redirect URI or a sticky StoreUserConsentResponseEvent, and both paths store
 * the data, notify the trackers, hide the dialog and send an analytics event. register must run
 * with the host activity first, because the dialog calls use the activity field.
 */
package nl.brisabex.android.fragment

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.evtetec.android.core.datamodel.gdpr.UserConsentData
import com.evtetec.android.core.eventbus.gdpr.StoreUserConsentResponseEvent
import com.evtetec.android.core.ui.activity.IGDPRHandler
import com.evtetec.android.tracking.analytics.AnalyticsTracker
import com.evtetec.android.tracking.analytics.GAEventCategory
import de.greenrobot.event.EventBus
import nl.brisabex.android.MpApplication
import nl.brisabex.android.datamodel.MpSettings
import nl.brisabex.android.event.AppConfigReceivedEvent
import nl.brisabex.android.gdpr.RequestUserConsentDialogFragment
import nl.brisabex.android.gdpr.UserConsentUpdateRedirectUrl
import nl.brisabex.android.surveys.SurveyWrapper
import nl.brisabex.android.utils.BannerRequestUtils
import nl.brisabex.android.utils.adjust.AdjustTracker
import nl.brisabex.android.utils.analytics.NoboTracker

/**
 * Reacts on UserConsent events and takes any necessary actions such as loading banners, showing (or hiding)
 * the request user consent dialog fragment, and notifying the various trackers of any changes
 * in the user's consent (so they can update their state accordingly).
 *
 * @see [RequestUserConsentDialogFragment]
 * @see [BannerUtils]
 * @see [AnalyticsTracker]
 * @see [NoboTracker]
 * @see [AdjustTracker]
 * @see [SurveyWrapper]
 */
class GDPRHandler(
    val analyticsTracker: AnalyticsTracker,
) : IGDPRHandler {

    /**
     * Only set by register; while null, the vendor-list re-prompt is skipped and hide receives
     * null.
     */
    var activity: FragmentActivity? = null

    override fun checkAndShowGdprConsentDialogIfNeeded(activity: FragmentActivity): Boolean {
        // No stored consent means the user was never asked, so the dialog opens without prior data
        // and true tells the caller it was shown.
        if (MpSettings.getUserConsentData() == null) {
            RequestUserConsentDialogFragment.showInstance(activity, null)
            return true
        }
        return false
    }

    override fun handleUserConsentDataUpdate(userConsentDataUri: Uri, isExplicitConsent: Boolean) {
        val userConsentData = UserConsentUpdateRedirectUrl.parse(userConsentDataUri)
        handleUserConsentDataUpdate(userConsentData, isExplicitConsent)
    }

    override fun initTrackersConsentStatus() {
        notifyTrackersOfConsentChange(MpSettings.getUserConsentData())
    }

    fun onEventMainThread(event: AppConfigReceivedEvent) {
        if (!event.hasError() && event.data?.userConsent?.requiredVendorListVersion != null) {
            val appConfigVendorListVersion = event.data!!.userConsent!!.requiredVendorListVersion!!.toInt()
            val currentUserConsent = MpSettings.getUserConsentData()
            if (currentUserConsent != null && currentUserConsent.vendorListVersion != null &&
                    // If the updated vendor list's version is greater than the version for which the
                    // user gave consent previously, then prompt for consent again.
                    currentUserConsent.vendorListVersion!! < appConfigVendorListVersion) {
                // Example: consent was given for version 5 and the config requires 6; 5 < 6, so
                // the dialog reopens prefilled with the old consent. A required version of 5 does
                // nothing.
                activity?.let {
                    RequestUserConsentDialogFragment.showInstance(
                        it, currentUserConsent)
                }
            }
        }
        // Removed whether or not it was handled, so a later registerSticky does not deliver the
        // same config again.
        EventBus.getDefault().removeStickyEvent(AppConfigReceivedEvent::class.java)
    }

    fun onEventMainThread(event: StoreUserConsentResponseEvent) {
        if (!event.hasError()) {
            // On success the consent data is assumed present; the sticky event is removed either
            // way, so it is not replayed on the next registration.
            handleUserConsentDataUpdate(event.consentData!!, event.isExplicitConsent)
        }
        EventBus.getDefault().removeStickyEvent(event)
    }

    override fun register(activity: FragmentActivity) {
        this.activity = activity
        // registerSticky also hands any pending sticky config or consent-response events straight
        // to the onEventMainThread handlers.
        EventBus.getDefault().registerSticky(this)
    }

    override fun unregister() {
        EventBus.getDefault().unregister(this)
    }

    private fun notifyTrackersOfConsentChange(userConsentData: UserConsentData?) {
        // With null consent every flag becomes false, the consent string empty and the purposes
        // null, so each tracker is switched to no consent.
        val hasFullConsent = userConsentData?.fullConsentGiven() ?: false
        val consentString = userConsentData?.consentString ?: ""
        val purposesConsents = userConsentData?.getPurposeConsents()
        val canLoadPersonalisedGoogleAds = userConsentData?.personalisedGoogleAds ?: false
        // Adobe is allowed by either its own vendor flag or full consent.
        val hasAdobeConsent = userConsentData?.consentedAdobeDmp == true || hasFullConsent

        BannerRequestUtils.handleUserConsent(
            canLoadPersonalisedGoogleAds,
            consentString,
            purposesConsents,
        )

        NoboTracker.handleUserConsentUpdate(hasFullConsent)
        AdjustTracker.handleUserConsentUpdate(hasFullConsent)
        SurveyWrapper.handleUserConsentUpdate(hasFullConsent)
        analyticsTracker.handleUserConsentUpdate(hasFullConsent)
        MpApplication.resetAdobeTracker(hasAdobeConsent)
    }

    private fun handleUserConsentDataUpdate(userConsentData: UserConsentData?, isExplicitConsent: Boolean) {
        // Stored before notifying, so later calls to checkAndShowGdprConsentDialogIfNeeded and
        // initTrackersConsentStatus see this data.
        MpSettings.storeUserConsentData(userConsentData)
        notifyTrackersOfConsentChange(userConsentData)
        RequestUserConsentDialogFragment.hide(activity)
        analyticsTracker.sendEvent(GAEventCategory.HP, "gdpr-bottom-banner", if (isExplicitConsent) "explicit-approval" else "implicit-approval")
    }
}
