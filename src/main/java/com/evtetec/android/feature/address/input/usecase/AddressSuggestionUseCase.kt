/*
 * Turns address suggestion requests into a stream of loading and result states.
 * fetchAddressSuggestion sets a request, and switchMap runs a new liveData block for it. That
 * block queries the repository, maps the response body and emits success with the first suggestion
 * or an error with a parsed message.
 */
package com.evtetec.android.feature.address.input.usecase

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.evtetec.android.feature.address.MyAddressRepository
import unnamed.AddressSuggestion
import unnamed.AddressSuggestionMapper
import unnamed.AddressSuggestionRequest
import unnamed.Resource
import unnamed.parseBffError

class AddressSuggestionUseCase(
    internal val addressRepo: MyAddressRepository,
    internal val mapper: AddressSuggestionMapper = AddressSuggestionMapper()
) {
    private val addressSuggestionRequest = MutableLiveData<AddressSuggestionRequest>()

    /**
     * switchMap drops the previous block's output once a new request arrives, so observers only
     * see results for the latest request.
     */
    val addressSuggestions = addressSuggestionRequest.switchMap { request ->
        liveData {
            emit(Resource.loading())
            val suggestions = addressRepo.getAddressSuggestions(request)

            var resource : Resource<AddressSuggestion>

            suggestions.let { suggestion ->
                if (suggestion.isSuccessful) {
                    val suggestionList = suggestion.body()?.let {
                        mapper(it)
                    }
                    // A successful response with a null body or an empty mapped list still ends as
                    // an error, and its message may be null.
                    if (suggestionList.isNullOrEmpty()) {
                        resource = Resource.error(
                            suggestion.errorBody()
                                ?.let { parseBffError(it)?.message }
                        )
                    } else {
                        resource = Resource.success(suggestionList.first())
                    }
                } else {
                    resource = Resource.error(
                        suggestion.errorBody()
                            ?.let { parseBffError(it)?.message }
                    )
                }
            }

            emit(resource)
        }
    }

    fun fetchAddressSuggestion(request: AddressSuggestionRequest) {
        // Skipping a request equal to the current one avoids a repeated loading state and
        // repository call.
        if (request != addressSuggestionRequest.value) {
            addressSuggestionRequest.value = request
        }
    }
}
