/*
 * Assembles an AddressInputViewModel from use cases held as properties of the factory, so every
 * create call on one factory instance hands out view models that share the same use-case objects
 * and their LiveData. One repository feeds both the suggestion and posting use cases, and the
 * submit-enabling use case is built from the input, suggestion and posting use cases.
 */
package com.evtetec.android.feature.address.input

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.core.networking.availability.AvailabilityApiMapperImpl
import com.evtetec.android.feature.address.MyAddressRepository
import com.evtetec.android.feature.address.api.AddressApiServiceLocator
import com.evtetec.android.feature.address.input.usecase.AddressInputUseCase
import com.evtetec.android.feature.address.input.usecase.AddressSuggestionUseCase
import com.evtetec.android.feature.address.input.usecase.EnableSubmitAddressUseCase
import com.evtetec.android.feature.address.input.usecase.LocationUpdateUseCase
import com.evtetec.android.feature.address.input.usecase.PostAddressUseCase

/**
 * Factory for creating the view model.
 */
internal class AddressInputViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    private val addressRepository = MyAddressRepository(
        AddressApiServiceLocator.api,
        AvailabilityApiMapperImpl()
    )
    private val addressInputUseCase = AddressInputUseCase()
    private val locationUpdateUseCase = LocationUpdateUseCase()

    private val addressSuggestionUseCase = AddressSuggestionUseCase(addressRepository)
    private val postAddressUseCase = PostAddressUseCase(addressRepository)
    /**
     * Declared after its three dependencies because property initializers run top to bottom;
     * placed above them, it would receive references that are still null.
     */
    private val enableAddressSubmitUseCase = EnableSubmitAddressUseCase(
        addressInputUseCase,
        addressSuggestionUseCase,
        postAddressUseCase
    )

    /**
     * modelClass is not consulted: the result is always an AddressInputViewModel cast to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) =
        AddressInputViewModel(
            addressInputUseCase = addressInputUseCase,
            locationUpdateUseCase = locationUpdateUseCase,
            addressSuggestionUseCase = addressSuggestionUseCase,
            postAddressUseCase = postAddressUseCase,
            enableSubmitAddressUseCase = enableAddressSubmitUseCase
        ) as T
}
