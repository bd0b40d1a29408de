/*
 * Builds one repository and one instance of each use case per factory, then wires them into
 * AddressInputViewModel. Because the use cases are factory fields, every view model this factory
 * creates shares the same instances. The submit-enable use case gets the very objects the view
 * model also receives, so both act on one state.
 */
package nl.brisabex.android.address.input

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import nl.brisabex.android.address.MyAddressRepository
import nl.brisabex.android.address.api.AddressApiServiceLocator
import nl.brisabex.android.address.input.usecase.AddressInputUseCase
import nl.brisabex.android.address.input.usecase.AddressSuggestionUseCase
import nl.brisabex.android.address.input.usecase.EnableSubmitAddressUseCase
import nl.brisabex.android.address.input.usecase.LocationUpdateUseCase
import nl.brisabex.android.address.input.usecase.PostAddressUseCase
import nl.brisabex.android.availability.network.AvailabilityApiMapperImpl

/**
 * Needed for the cast in create, which ignores modelClass and always returns an
 * AddressInputViewModel as T.
 */
@Suppress("UNCHECKED_CAST")
class AddressInputViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    private val addressRepository = MyAddressRepository(AddressApiServiceLocator.api, AvailabilityApiMapperImpl())

    private val addressInputUseCase = AddressInputUseCase()
    private val locationUpdateUseCase = LocationUpdateUseCase()
    private val addressSuggestionUseCase = AddressSuggestionUseCase(addressRepository)
    private val postAddressUseCase = PostAddressUseCase(addressRepository)
    /**
     * Must stay below the three use cases it takes, since Kotlin runs property initializers in
     * declaration order.
     */
    private val enableAddressSubmitUseCase =
        EnableSubmitAddressUseCase(addressInputUseCase, addressSuggestionUseCase, postAddressUseCase)

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AddressInputViewModel(
            addressInputUseCase,
            locationUpdateUseCase,
            addressSuggestionUseCase,
            postAddressUseCase,
            enableAddressSubmitUseCase
        ) as T
    }
}
