/*
 * Adapts a network callback into Resource updates on the given MutableLiveData. The full number
 * goes into every response.
 */
package nl.brisabex.android.twofactor

import androidx.lifecycle.MutableLiveData
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.networking.MpCallback
import com.evtetec.android.networking.MpNetworkError
import com.evtetec.android.networking.NetworkErrorsUtils
import nl.brisabex.android.datamodel.newapi.SendPhoneNumberFor2FAResponse
import retrofit2.Call

class TwoFactorSendPhoneCallback(
    private val fullNumber: String,
    private val resultLiveData: MutableLiveData<Resource<SendPhoneNumberFor2FAResponse>>,
) : MpCallback<Unit>() {

    /**
     * Loading is published when the callback is built, so it must be built on the main thread
     * before the call is started.
     */
    init {
        resultLiveData.value = Resource.loading()
    }

    override fun onSuccess(
        call: Call<Unit>,
        responseData: Unit?,
        wasModified: Boolean,
        etag: String?,
    ) {
        resultLiveData.value = Resource.success(SendPhoneNumberFor2FAResponse.Success(fullNumber))
    }

    override fun onError(
        call: Call<Unit>,
        error: MpNetworkError,
    ) {
        // A 400 response becomes Invalid and carries the server's error message. Any other failure
        // becomes a generic Error with an empty message.
        if (error.statusCode == 400) {
            val message = NetworkErrorsUtils.getNewApiError(error).message
            resultLiveData.value = Resource.error(message, SendPhoneNumberFor2FAResponse.Invalid(fullNumber, message))
        } else {
            resultLiveData.value = Resource.error("", SendPhoneNumberFor2FAResponse.Error(fullNumber))
        }
    }
}
