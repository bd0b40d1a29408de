package nl.brisabex.android.features.vip.calltracking

import nl.brisabex.android.capi.json.TrackablePhoneNumberResponse

import de.greenrobot.event.EventBus

import nl.brisabex.android.event.TrackablePhoneNumberReceivedEvent
import nl.brisabex.android.mpapi.VipApiService

import org.koin.java.KoinJavaComponent

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TransientTrackablePhoneNumberStoreImpl(
    private val vipApiService: VipApiService = KoinJavaComponent.get(VipApiService::class.java),
    private val currentTime: () -> Long = System::currentTimeMillis
) : TrackablePhoneNumberStore {

    companion object {
        /**
         * 3 * 60 * 60 * 1000 = 10,800,000 ms.
         */
        const val CACHE_MAX_AGE = 3 * 60 * 60 * 1000L // 3 hours
    }

    private data class Entry(
        val phoneNumber: String,
        val timestamp: Long
    )

    private val trackablePhoneNumbersCache = LinkedHashMap<String, Entry>()

    /**
     * Get trackable phone number from cache, unless the cached entry is older than [CACHE_MAX_AGE].
     */
    override fun getTrackablePhoneNumber(adUrn: String): String? {
        /**
         * An entry exactly CACHE_MAX_AGE old counts as expired. Expired entries are skipped but
         * never removed from the map.
         */
        return trackablePhoneNumbersCache[adUrn]
            ?.takeIf { currentTime() - it.timestamp < CACHE_MAX_AGE }
            ?.phoneNumber
    }

    /**
     * Add trackable phone number to cache.
     */
    override fun putTrackablePhoneNumber(adUrn: String, number: String) {
        // Overwrites any earlier entry for the same ad and restarts its age.
        trackablePhoneNumbersCache[adUrn] = Entry(number, currentTime())
    }

    /**
     * Request the trackable phone number override for the given advertisement.
     */
    override fun requestTrackablePhoneNumberOverride(adUrn: String, endpointEnabled: Boolean) {
        if (!endpointEnabled) {
            return
        }
        // The number is kept and announced on the bus; a failed request leaves the seller's own
        // number in place.
        vipApiService.getTrackablePhoneNumber(adUrn).enqueue(object : Callback<TrackablePhoneNumberResponse> {
            override fun onResponse(
                call: Call<TrackablePhoneNumberResponse>,
                response: Response<TrackablePhoneNumberResponse>,
            ) {
                val number = response.body()?.phoneNumber ?: return
                putTrackablePhoneNumber(adUrn, number)
                EventBus.getDefault().postSticky(TrackablePhoneNumberReceivedEvent().setAdUrn(adUrn).setNumber(number))
            }

            override fun onFailure(call: Call<TrackablePhoneNumberResponse>, t: Throwable) = Unit
        })
    }
}
