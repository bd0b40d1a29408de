/*
 * Builds Google Ad Manager banner requests, taking keys from the targeting configuration, the
 * hashed advertising id, a session hash, the consent flag, the location and the user's ids. Most
 * values go into a network extras bundle for the AdMob adapter; the content URL, the publisher
 * provided id and the location are also set on the builder itself. handleUserConsent stores the
 * personalised-ads flag in companion state that each later builder call reads, so it has to run
 * before a request is built.
 */
package nl.brisabex.android.utils

import android.location.Location
import android.os.Bundle

import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.evtetec.android.base.settings.HzSettings
import com.evtetec.android.base.settings.HzUserSettings
import nl.brisabex.android.capi.json.TargetingConfiguration
import com.evtetec.android.core.tracking.adobe.AdobeTrackerProvider
import com.evtetec.android.core.tracking.gaid.GaidProvider
import nl.brisabex.android.location.LocationProvider

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.prebid.mobile.TargetingParams

import timber.log.Timber

class BannerRequestUtils {

    fun getAdManagerAdRequest(
        locationProvider: LocationProvider,
        targetingConfiguration: TargetingConfiguration
    ): AdManagerAdRequest {
        return getAdManagerAdRequestBuilder(locationProvider, targetingConfiguration)
            .build()
    }

    companion object : KoinComponent {
        /**
         * Stays false until handleUserConsent runs, so requests built before that send npa "1".
         */
        private var allowPersonalisedAds = false
        private const val TAG_CONSENT = "Consent"

        /**
         * Empty values are dropped, so a key never reaches the bundle with an empty string.
         */
        private fun addNetworkExtra(extras: Bundle, key: String, value: String) {
            if (value.isNotEmpty()) {
                extras.putString(key, value)
            }
        }

        @JvmStatic
        fun getAdManagerAdRequestBuilder(
            locationProvider: LocationProvider,
            targetingConfiguration: TargetingConfiguration
        ): AdManagerAdRequest.Builder {
            val adExtras = Bundle()
            val parameters = targetingConfiguration.additionalParameters
            var contentUrl: String? = null
            // Each value list is joined with commas, e.g. ["a","b"] becomes "a,b". The "cu" key
            // goes into the extras like the other keys and is also kept for setContentUrl.
            parameters?.forEach { (key, value) ->
                if (key == KEY_CONTENT_URL) {
                    contentUrl = value.joinToString(",")
                }
                addNetworkExtra(adExtras, key, value.joinToString(","))
            }

            // An empty hashed id is treated as missing.
            val gaid = get<GaidProvider>().hashedAdvertisementId.takeIf { it.isNotEmpty() }
            gaid?.let {
                addNetworkExtra(adExtras, KEY_GAID, it)
            }

            addNetworkExtra(adExtras, KEY_G_HD, get<HzSettings>().uniqueSessionIdSha256)

            // npa is "0" only when personalised ads are allowed, otherwise "1".
            val nonPersonalNpaValue = if (allowPersonalisedAds) "0" else "1"
            addNetworkExtra(adExtras, KEY_NPA, nonPersonalNpaValue)
            Timber.d("$TAG_CONSENT: Banner request with personalised npa value (gdpr): $nonPersonalNpaValue")

            val builder = AdManagerAdRequest.Builder()
            contentUrl?.takeIf { it.isNotEmpty() }?.let {
                builder.setContentUrl(it)
            }

            // The publisher provided id is only set for a logged in user
            get<HzUserSettings>().getCurrentEncryptedUserId()?.takeIf { it.isNotEmpty() }?.let {
                // The encrypted id is only used when a plain user id is also present.
                if (!get<HzUserSettings>().getCurrentUserId().isNullOrEmpty()) {
                    builder.setPublisherProvidedId(it)
                }
            }

            // Without a location, neither the builder location nor the lat and long extras are
            // set.
            locationProvider.location?.run {
                builder.setLocation(this)

                addNetworkExtra(adExtras, KEY_LAT, latitude.toString())
                addNetworkExtra(adExtras, KEY_LNG, longitude.toString())
            }

            // Runs after every extra has been put into the bundle.
            builder.addNetworkExtrasBundle(AdMobAdapter::class.java, adExtras)

            builder.addCustomTargeting(KEY_SEGMENTS, AdobeTrackerProvider.tracker.getSegments())
            return builder
        }

        fun handleUserConsent(
            allowPersonalisedGoogleAds: Boolean,
            consentString: String,
            purposeConsents: String?
        ) {
            // Passes the consent string, and the purpose consents when they are given, to Prebid,
            // and marks the user as subject to GDPR.
            TargetingParams.setSubjectToGDPR(true)
            TargetingParams.setGDPRConsentString(consentString)
            purposeConsents?.let {
                TargetingParams.setPurposeConsents(it)
            }
            // Requests built earlier keep their npa value; only later builder calls see this flag.
            allowPersonalisedAds = allowPersonalisedGoogleAds
            Timber.d("%S: Display banner allowPersonalisedGoogleAds: %b purposeConsents: %s", TAG_CONSENT, allowPersonalisedGoogleAds, purposeConsents)
        }

        private const val KEY_LAT: String = "lat"
        private const val KEY_LNG: String = "long"
        private const val KEY_SEGMENTS: String = "wl"
        private const val KEY_NPA: String = "npa" // non_personalize_ads
        private const val KEY_G_HD: String = "g_hd" // session unique id Sha-256
        private const val KEY_GAID: String = "gaid" // Google advertise id
        private const val KEY_CONTENT_URL: String = "cu" // Content URL (where the ad will be displayed)
    }
}
