/*
 * Posts a user address through the repository and exposes each attempt as a Resource stream of
 * loading, then success or error. Each postUserAddress call sets requests, and switchMap starts a
 * new liveData block for that address, so only the latest request's results are emitted.
 */
package nl.brisabex.android.address.input.usecase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.evtetec.android.networking.Resource
import nl.brisabex.android.address.MyAddressRepository
import nl.brisabex.android.datamodel.UserAddress

class PostAddressUseCase(private val addressRepository: MyAddressRepository) {

    private val requests = MutableLiveData<UserAddress>()

    val userAddressPosted: LiveData<Resource<UserAddress>> = requests
        .switchMap { postedAddress: UserAddress ->
            // Always start with a loading state
            liveData {
                emit(Resource.loading())

                // An id is used only from a successful response whose body and id are both
                // non-null; anything else becomes an error.
                val addressId = addressRepository
                    .postAddress(postedAddress)
                    .takeIf { it.isSuccessful }
                    ?.body()
                    ?.id

                emit(
                    if (addressId != null) {
                        // The caller's UserAddress instance is mutated, so anyone holding it sees
                        // the new id.
                        postedAddress.id = addressId
                        Resource.success(postedAddress)
                    } else {
                        Resource.error()
                    },
                )
            }
        }

    fun postUserAddress(userAddress: UserAddress) {
        // Setting value directly requires the main thread.
        requests.value = userAddress
    }
}
