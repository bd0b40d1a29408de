/*
 * Declares how a tracked phone number is read, stored and fetched for each ad URN. One lazily
 * created shared instance, backed by the transient implementation, serves all callers.
 */
package nl.brisabex.android.features.vip.calltracking

/**
 * Store of trackable phone numbers.
 */
interface TrackablePhoneNumberStore {
    fun getTrackablePhoneNumber(adUrn: String): String?
    fun putTrackablePhoneNumber(adUrn: String, number: String)
    fun requestTrackablePhoneNumberOverride(adUrn: String, endpointEnabled: Boolean)

    companion object {
        @JvmStatic
        val instance: TrackablePhoneNumberStore by lazy { TransientTrackablePhoneNumberStoreImpl() }
    }
}
