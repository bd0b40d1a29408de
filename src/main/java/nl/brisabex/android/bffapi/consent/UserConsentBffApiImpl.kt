/*
 * Enqueues the consent-store request; the explicit-consent flag goes only to the response
 * callback, not into the request itself.
 */
package nl.brisabex.android.bffapi.consent

import com.evtetec.android.networking.bff.UserConsentBffApi
import nl.brisabex.android.gdpr.StoreUserConsentCallback
import nl.brisabex.android.mpapi.BffApiService

class UserConsentBffApiImpl(private val apiService: BffApiService) : UserConsentBffApi {

    override fun storeGdprUserConsent(isExplicitConsent: Boolean) {
        apiService.storeUserConsentV2().enqueue(StoreUserConsentCallback(isExplicitConsent))
    }
}
