/*
 * Sends a phone number for two-factor setup each time send is called. switchMap swaps in the API
 * LiveData for the newest PhoneNumberData, which drops results from the earlier request. Success
 * and error results are both consumable, and only loading is non-consumable.
 */
package nl.brisabex.android.twofactor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.utils.viewmodel.ObservableValue
import nl.brisabex.android.bffapi.identity.IdentityBffApi
import nl.brisabex.android.bffapi.identity.IdentityBffApiImpl
import nl.brisabex.android.datamodel.newapi.SendPhoneNumberFor2FAResponse

class SendPhoneNumberFor2FAUseCase(private val identityApi: IdentityBffApi = IdentityBffApiImpl()) {
    private val requests = MutableLiveData<PhoneNumberData>()

    var result: LiveData<ObservableValue<Resource<SendPhoneNumberFor2FAResponse>>> = requests.switchMap { phoneNumberData ->
        identityApi.sendPhoneNumberForTwoFactorSetup(phoneNumberData).map { resource ->
            when (resource.status) {
                ResourceStatus.LOADING -> ObservableValue.nonConsumable(resource)
                ResourceStatus.SUCCESS -> ObservableValue.consumable(resource)
                ResourceStatus.ERROR -> ObservableValue.consumable(resource)
            }
        }
    }

    fun send(phoneNumberData: PhoneNumberData) {
        // Uses the value setter, so it must be called on the main thread. Each call starts a new
        // API request.
        requests.value = phoneNumberData
    }
}
