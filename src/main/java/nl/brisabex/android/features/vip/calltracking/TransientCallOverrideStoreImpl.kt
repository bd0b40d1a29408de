/*
 * Keeps call-tracking phone overrides in memory per ad URN, stamped with their storage time, and
 * returns them only while under three hours old; requesting a new override is passed to the API.
 */
package nl.brisabex.android.features.vip.calltracking

import nl.brisabex.android.apis.ApiProvider
import nl.brisabex.android.mpapi.NewApi

class TransientCallOverrideStoreImpl(
    private val api: NewApi = ApiProvider.getInstance().mergedApi,
    private val currentTime: () -> Long = System::currentTimeMillis
) : CallOverrideStore {

    private data class Entry(val phoneNumber: String, val timestamp: Long)

    private val overrides = mutableMapOf<String, Entry>()

    companion object {
        /**
         * How long a stored override stays valid.
         */
        const val OVERRIDE_MAX_AGE = 3 * 60 * 60 * 1000L // 3 hours
    }

    override fun getOverride(adUrn: String): String? {
        // Expired entries are not removed, only skipped: stored at 0 ms, a read at 10,799,999 ms
        // returns it, at 10,800,000 ms returns null.
        val entry = overrides[adUrn]?.takeIf { (currentTime() - it.timestamp) < OVERRIDE_MAX_AGE }
        return entry?.phoneNumber
    }

    override fun putOverride(adUrn: String, override: String) {
        overrides[adUrn] = Entry(override, currentTime())
    }

    override fun requestPhoneOverride(adUrn: String, callImmediately: Boolean) {
        api.getCallTrackingOverride(adUrn, callImmediately)
    }
}
