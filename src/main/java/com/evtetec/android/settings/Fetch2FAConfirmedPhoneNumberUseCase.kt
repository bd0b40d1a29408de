/*
 * Turns a request carrying an optional KYC state into a LiveData stream of the 2FA recovery phone
 * number. Each invoke call writes the state into a private trigger. switchMap then starts a fresh
 * coroutine block for that state, which emits loading and then one of three results: an empty
 * success, the fetched number, or an error.
 */
package com.evtetec.android.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData

import com.evtetec.android.core.datamodel.KycState
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.utils.viewmodel.ObservableValue

import nl.brisabex.android.bffapi.identity.IdentityBffApi

/**
 * Use case for looking up the 2FA verified phone number
 */
open class Fetch2FAConfirmedPhoneNumberUseCase(
    private val identityBffApi: IdentityBffApi
) {
    private val click = MutableLiveData<KycState?>()
    fun invoke(
        kycState: KycState? = null
    ) {
        click.value = kycState
    }

    val verifiedPhoneNumberLiveData: LiveData<ObservableValue<Resource<String>>> =
        Transformations.switchMap(click) { kycState ->
            liveData {
                emit(ObservableValue.nonConsumable(Resource.loading()))

                // The API is skipped when the state is missing or not VERIFIED. That case counts
                // as a success with an empty string, not as an error.
                if (kycState == null || kycState.twoFactorVerificationState != KycState.TwoFactorVerificationState.VERIFIED.name) {
                    emit(ObservableValue.consumable(Resource.success("")))
                    return@liveData
                }

                try {
                    val twoFactorVerifiedPhoneNumber = identityBffApi.get2FAVerifiedPhoneNumber()
                    emit(
                        ObservableValue.consumable(
                            Resource.success(
                                twoFactorVerifiedPhoneNumber.recoveryPhoneNumber ?: ""
                            )
                        )
                    )
                } catch (e: Exception) {
                    // Any exception from the API call ends in an error resource, replacing the
                    // non-consumable loading value emitted first.
                    emit(ObservableValue.consumable(Resource.error()))
                }
            }
        }
}
