/*
 * Declares how call-tracking phone overrides are looked up, stored and requested per ad URN, with
 * one lazily created shared store.
 */
package nl.brisabex.android.features.vip.calltracking

interface CallOverrideStore {

    fun getOverride(adUrn: String): String?

    fun putOverride(adUrn: String, override: String)

    fun requestPhoneOverride(adUrn: String, callImmediately: Boolean)

    companion object {
        @JvmStatic
        val instance: CallOverrideStore by lazy {
            TransientCallOverrideStoreImpl()
        }
    }
}
