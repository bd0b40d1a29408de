/*
 * Sends a recovery phone number for two-factor verification and reports the outcome as LiveData.
 * Each call to send sets requests, which switchMap turns into a new coroutine LiveData. That
 * LiveData emits loading, then a PhoneNumberResult chosen by a successful response, an HTTP 400,
 * any other error code or a thrown exception. On success, isMandatory2FASetupFlow picks
 * MandatorySetup or Verification, and parseErrors maps unsuccessful responses.
 */
package com.evtetec.android.feature.identity.twofa.phone

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.evtetec.android.core.networking.MpNetworkError
import java.net.HttpURLConnection
import javax.inject.Singleton
import unnamed.ApiErrorMapper
import unnamed.ApiResponse
import unnamed.Consumable
import unnamed.PhoneNumberData
import unnamed.PhoneNumberResult
import unnamed.Resource
import unnamed.TwoFactorAuthApi

@Singleton
class SendPhoneNumberFor2FAUseCase(
    private val twoFactorAuthApi: TwoFactorAuthApi,
) {

    private val requests = MutableLiveData<PhoneNumberData>()

    var result: LiveData<Consumable<Resource<PhoneNumberResult>>> = requests.switchMap { phoneNumberData ->
        liveData {
            try {
                emit(Consumable.nonConsumable(Resource.loading()))
                val response = twoFactorAuthApi.sendPhoneNumberForTwoFactorVerification(phoneNumberData.recoveryPhoneNumber)
                if (response.isSuccessful) {
                    emit(
                        Consumable.consumable(
                            Resource.success(
                                if (isMandatory2FASetupFlow(phoneNumberData)) PhoneNumberResult.MandatorySetup(phoneNumberData.fullNumber)
                                else PhoneNumberResult.Verification(phoneNumberData.fullNumber)
                            )
                        )
                    )
                } else {
                    emit(parseErrors(response, phoneNumberData))
                }
            } catch (e: Exception) {
                // Any thrown exception, including one from parseErrors, yields Unknown with an
                // empty message and the full number kept.
                emit(Consumable.consumable(Resource.error("", PhoneNumberResult.Unknown(phoneNumberData.fullNumber))))
            }
        }
    }

    /**
     * True only when the key is non-empty and magicToken is null or empty; for example, a key with
     * an empty magicToken gives MandatorySetup, while any non-empty magicToken gives Verification.
     */
    internal fun isMandatory2FASetupFlow(phoneNumberData: PhoneNumberData): Boolean {
        val recoveryPhoneNumber = phoneNumberData.recoveryPhoneNumber
        return !recoveryPhoneNumber.key.isNullOrEmpty() && recoveryPhoneNumber.magicToken.isNullOrEmpty()
    }

    internal fun parseErrors(response: ApiResponse<Unit>, phoneNumberData: PhoneNumberData): Consumable<Resource<PhoneNumberResult>> {
        val code = response.code()
        return Consumable.consumable(
            when (code) {
                // For a 400, the error body goes through ApiErrorMapper, and its message becomes
                // both the Resource message and ApiError's text, so that message must be non-null
                // here.
                HttpURLConnection.HTTP_BAD_REQUEST -> {
                    val mpError = MpNetworkError(response.errorBody(), code)
                    val message = ApiErrorMapper.getNewApiError(mpError).message
                    Resource.error(message, PhoneNumberResult.ApiError(phoneNumberData.fullNumber, message!!))
                }
                else -> Resource.error("", PhoneNumberResult.Unknown(phoneNumberData.fullNumber))
            }
        )
    }

    fun send(phoneNumberData: PhoneNumberData) {
        // setValue must run on the main thread; each call creates a new source, so even equal data
        // repeats the request.
        requests.value = phoneNumberData
    }
}
