/*
 * Turns the BffApiService two-factor calls into LiveData for the UI. Each LiveData starts as
 * loading and is later posted success or error by the request's callback. The verified-number
 * lookup is passed straight through as a suspend call. Every call builds its own LiveData, so
 * requests share no state.
 */
package nl.brisabex.android.bffapi.identity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.twofactor.DialCodesResponse
import com.evtetec.android.core.datamodel.twofactor.TwoFactorVerifiedPhoneNumber
import com.evtetec.android.networking.ResponseLiveDataCallback
import com.evtetec.android.networking.parseBffError
import nl.brisabex.android.bffapi.BffApiServiceBuilder
import nl.brisabex.android.datamodel.newapi.SendPhoneNumberFor2FAResponse
import nl.brisabex.android.mpapi.BffApiService
import nl.brisabex.android.twofactor.PhoneNumberData
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class IdentityBffApiImpl(
    private val apiService: BffApiService = BffApiServiceBuilder.bffService,
) : IdentityBffApi {

    override val supportedDialCodes: LiveData<Resource<DialCodesResponse>>
        get() {
            // Starting as loading lets observers show progress until ResponseLiveDataCallback
            // posts the outcome into this instance.
            val data = MutableLiveData<Resource<DialCodesResponse>>(Resource.loading())
            apiService.getSupportedDialCodes().enqueue(ResponseLiveDataCallback(data, true))
            return data
        }

    /**
     * The number is sent with its dial code. A refusal of the number itself (HTTP 400) comes back
     * as Invalid with the server's message; any other failure as Error.
     */
    override fun sendPhoneNumberForTwoFactorSetup(phoneNumberData: PhoneNumberData): LiveData<Resource<SendPhoneNumberFor2FAResponse>> {
        val fullNumber = phoneNumberData.fullNumber
        val data = MutableLiveData<Resource<SendPhoneNumberFor2FAResponse>>(Resource.loading())
        // The copy keeps the recovery number's other fields and only replaces phoneNumber with the
        // full number.
        val body = phoneNumberData.recoveryPhoneNumber.copy(phoneNumber = fullNumber)
        apiService.sendPhoneNumberForTwoFactorSetup(body).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    data.postValue(Resource.success(SendPhoneNumberFor2FAResponse.Success(fullNumber)))
                    return
                }
                val error = response.errorBody()?.parseBffError()
                // Invalid needs both a 400 and a parsed message. A 400 whose error body has no
                // message falls to Error, as does a 500.
                val result = if (response.code() == 400 && error?.message != null) {
                    SendPhoneNumberFor2FAResponse.Invalid(fullNumber, error.message.orEmpty())
                } else {
                    SendPhoneNumberFor2FAResponse.Error(fullNumber)
                }
                // Both outcomes go out as Resource.error with the result, HTTP status and BFF
                // error code, so observers still get the number.
                data.postValue(Resource.error(error?.message, result, response.code(), error?.code))
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // A transport failure has no status or error body, so only the throwable's message
                // and an Error result are posted.
                data.postValue(Resource.error(t.message, SendPhoneNumberFor2FAResponse.Error(fullNumber)))
            }
        })
        return data
    }

    override suspend fun get2FAVerifiedPhoneNumber(): TwoFactorVerifiedPhoneNumber = apiService.get2FAVerifiedPhoneNumber()
}
