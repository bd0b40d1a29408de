package nl.brisabex.android.features.vip.calltracking

import unnamed.ApiHolder
import unnamed.VipAdApi

class TransientTrackablePhoneNumberStoreImpl(
    private val vipBffApi: VipAdApi = ApiHolder.instance.mergedApi,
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
        vipBffApi.getTrackablePhoneNumber(adUrn, endpointEnabled)
    }
}
