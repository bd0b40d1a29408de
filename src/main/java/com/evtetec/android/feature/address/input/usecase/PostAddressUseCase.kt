/*
 * Posts an address and reports progress: postUserAddress sets the request LiveData, and switchMap
 * starts a new coroutine block that emits loading, calls the repository, then emits success or
 * error. Each new request replaces the previous inner stream.
 */
package com.evtetec.android.feature.address.input.usecase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.evtetec.android.core.datamodel.UserAddress
import com.evtetec.android.feature.address.MyAddressRepository
import unnamed.Outcome

class PostAddressUseCase(private val addressRepository: MyAddressRepository) {
    private val requests = MutableLiveData<UserAddress>()
    val userAddressPosted: LiveData<Outcome<UserAddress>> = requests.switchMap { userAddress ->
        liveData {
            emit(Outcome.loading())
            val response = addressRepository.postAddress(userAddress)
            // A failed response, a missing body or a null id all lead to the error branch.
            val userId = response.takeIf { it.isSuccessful }?.body()?.id
            if (userId != null) {
                // Mutates the caller's address object so that it carries the id the server
                // returned.
                userAddress.id = userId
                emit(Outcome.success(userAddress))
            } else {
                emit(Outcome.error())
            }
        }
    }

    fun postUserAddress(userAddress: UserAddress) {
        requests.value = userAddress
    }
}
