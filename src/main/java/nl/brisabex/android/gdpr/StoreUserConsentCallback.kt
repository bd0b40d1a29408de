/*
 * Turns the result of a consent store call into a sticky StoreUserConsentResponseEvent, carrying
 * the explicit-consent flag given at construction on both success and error.
 */
package nl.brisabex.android.gdpr

import com.evtetec.android.core.datamodel.gdpr.UserConsentData
import com.evtetec.android.core.eventbus.gdpr.StoreUserConsentResponseEvent
import com.evtetec.android.networking.MpCallback
import com.evtetec.android.networking.MpNetworkError
import de.greenrobot.event.EventBus
import retrofit2.Call

class StoreUserConsentCallback(private var isExplicitConsent: Boolean) : MpCallback<UserConsentData>() {

    override fun onError(call: Call<UserConsentData>, error: MpNetworkError) {
        // The event is posted sticky, so a subscriber that registers after the call ends still
        // gets the last result.
        EventBus.getDefault().postSticky(
                StoreUserConsentResponseEvent(isExplicitConsent = isExplicitConsent).setError(error))
    }

    override fun onSuccess(call: Call<UserConsentData>,
                           responseData: UserConsentData?,
                           wasModified: Boolean,
                           etag: String?) {
        // responseData may be null and is passed on as it is.
        EventBus.getDefault().postSticky(StoreUserConsentResponseEvent(responseData, isExplicitConsent))
    }
}
