/*
 * Turns address suggestion requests into a LiveData that emits a loading result and then a success
 * or error result from the repository. fetchAddressSuggestion stores each request in a private
 * LiveData. addressSuggestions switch-maps every stored request to a new coroutine block that
 * queries the repository and maps its reply.
 */
package nl.brisabex.android.address.input.usecase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.evtetec.android.networking.Resource
import com.evtetec.android.networking.parseBffError
import nl.brisabex.android.address.MyAddressRepository
import nl.brisabex.android.address.api.AddressSuggestionsRequest
import nl.brisabex.android.address.api.AddressSuggestionsResponseMapper
import nl.brisabex.android.address.model.AddressSuggestion

/**
 * Supports the use case of fetching an [AddressSuggestion] for an [AddressSuggestionsRequest].
 */
class AddressSuggestionUseCase(
    private val addressRepo: MyAddressRepository,
    private val mapper: AddressSuggestionsResponseMapper = AddressSuggestionsResponseMapper()
) {

    private val addressSuggestionRequest = MutableLiveData<AddressSuggestionsRequest>()

    fun fetchAddressSuggestion(request: AddressSuggestionsRequest) {
        // A request equal to the current one is dropped, so repeating the same input does not
        // start another repository call.
        if (request != addressSuggestionRequest.value) {
            addressSuggestionRequest.value = request
        }
    }

    /**
     * switchMap stops forwarding the previous block once a newer request is stored, so observers
     * only see results for the latest request.
     */
    val addressSuggestions: LiveData<Resource<AddressSuggestion>> = addressSuggestionRequest.switchMap { addressSuggestionsRequest ->
        liveData {
            emit(Resource.loading())
            val response = addressRepo.getAddressSuggestions(addressSuggestionsRequest)
            val successBody = response.takeIf { it.isSuccessful }?.body()
            val addressSuggestion = successBody?.let { mapper(it) }

            // Success needs a successful response, a non-null body and a non-empty mapped list,
            // and only the first suggestion is kept.
            val resource = if (addressSuggestion?.isNotEmpty() == true) {
                Resource.success(data = addressSuggestion.first())
            } else {
                // A successful reply with no suggestions has no error body, so the error message
                // is then null.
                val message = response.errorBody()?.parseBffError()?.message
                Resource.error(msg = message)
            }

            emit(resource)
        }
    }
}
