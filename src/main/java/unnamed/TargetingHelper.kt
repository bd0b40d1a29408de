package unnamed

import com.evtetec.android.base.settings.HzSettings
import com.evtetec.android.base.settings.HzUserSettings
import com.evtetec.android.core.tracking.adobe.AdobeTrackerProvider
import com.evtetec.android.core.tracking.gaid.GaidProvider
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import nl.brisabex.android.capi.json.TargetingConfiguration
import nl.brisabex.android.location.LocationProvider
import nl.brisabex.android.utils.BannerRequestUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The targeting values of a banner request, for ad SDKs that fill the Ad Manager request
 * themselves (PubMatic): the same values that [BannerRequestUtils] puts on its requests.
 */
object TargetingHelper : KoinComponent {

    private const val KEY_CONTENT_URL = "cu"
    private const val KEY_LAT = "lat"
    private const val KEY_LNG = "long"
    private const val KEY_SEGMENTS = "wl"
    private const val KEY_G_HD = "g_hd"
    private const val KEY_GAID = "gaid"

    /** The encrypted user id, only for a logged-in user with both ids set. */
    val publisherProvidedId: String?
        get() {
            val userSettings = get<HzUserSettings>()
            val encryptedUserId = userSettings.getCurrentEncryptedUserId()?.takeIf { it.isNotEmpty() } ?: return null
            return encryptedUserId.takeIf { !userSettings.getCurrentUserId().isNullOrEmpty() }
        }

    /** The content URL parameter of the configuration, its values joined with commas. */
    fun provideContentUrl(targetingConfiguration: TargetingConfiguration): String? =
        targetingConfiguration.additionalParameters?.get(KEY_CONTENT_URL)?.joinToString(",")

    /** Every configuration parameter (comma-joined), the ids of the device and session, the location and the segments; empty values are left out. */
    fun provideBannerCustomTargeting(
        targetingConfiguration: TargetingConfiguration,
        locationProvider: LocationProvider,
    ): Map<String, String> = buildMap {
        targetingConfiguration.additionalParameters?.forEach { (key, value) ->
            put(key, value.joinToString(","))
        }
        put(KEY_GAID, get<GaidProvider>().hashedAdvertisementId)
        put(KEY_G_HD, get<HzSettings>().uniqueSessionIdSha256)
        locationProvider.location?.let {
            put(KEY_LAT, it.latitude.toString())
            put(KEY_LNG, it.longitude.toString())
        }
        put(KEY_SEGMENTS, AdobeTrackerProvider.tracker.getSegments()?.joinToString(",").orEmpty())
    }.filterValues { it.isNotEmpty() }

    @JvmStatic
    fun getAdManagerAdRequestBuilder(
        locationProvider: LocationProvider,
        targetingConfiguration: TargetingConfiguration,
    ): AdManagerAdRequest.Builder = BannerRequestUtils.getAdManagerAdRequestBuilder(locationProvider, targetingConfiguration)
}
