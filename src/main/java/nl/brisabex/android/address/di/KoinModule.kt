/*
 * Wires the address-list feature into Koin. Mappers and use cases are factories, so every
 * injection builds a new instance. The API service, repository and coroutine scope are singletons,
 * shared by all consumers. The view model takes an AddressSelectionFlow passed in when it is
 * requested, and resolves its other eight arguments by type from this graph.
 */
package nl.brisabex.android.address.di

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.address.AddressSelectionFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import nl.brisabex.android.address.MyAddressRepository
import nl.brisabex.android.address.api.AddressApiService
import nl.brisabex.android.address.api.AddressApiServiceLocator
import nl.brisabex.android.address.api.MyAddressesResponseMapper
import nl.brisabex.android.address.list.AddressListViewModel
import nl.brisabex.android.address.list.mapper.ActionModeTitleMapper
import nl.brisabex.android.address.list.mapper.ActivityTitleMapper
import nl.brisabex.android.address.list.mapper.AddAddressButtonLabelMapper
import nl.brisabex.android.address.list.usecase.DeleteAddressesUseCase
import nl.brisabex.android.address.list.usecase.GetAddressValidationComponentAvailabilityInfoUseCase
import nl.brisabex.android.address.list.usecase.GetMyAddressListUseCase
import nl.brisabex.android.address.list.usecase.UpdateAddressLastUsageUseCase
import nl.brisabex.android.availability.GetAvailabilityInfoUseCase
import nl.brisabex.android.availability.PerformActionWithOutageUseCase
import nl.brisabex.android.availability.network.AvailabilityApiMapper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val addressModule = module {
    // Mappers
    factory {
        // Each mapper is built from the StringProvider in the Koin graph, so that type needs a
        // definition for these factories to resolve.
        ActionModeTitleMapper(get<StringProvider>())
    }
    factory {
        ActivityTitleMapper(get<StringProvider>())
    }
    factory {
        AddAddressButtonLabelMapper(get<StringProvider>())
    }

    // Repositories
    single<AddressApiService> { AddressApiServiceLocator.api }
    // Being a singleton, one repository instance is shared by all four use cases below.
    single { MyAddressRepository(get<AddressApiService>(), get<AvailabilityApiMapper>()) }

    // SupervisorJob stops one failing child coroutine from cancelling its siblings, and
    // Dispatchers.Main runs work on the UI thread. Nothing here cancels this scope.
    single { CoroutineScope(SupervisorJob() + Dispatchers.Main) }

    // Use cases
    factory { MyAddressesResponseMapper() }
    factory {
        GetMyAddressListUseCase(
            get<MyAddressRepository>(),
            get<MyAddressesResponseMapper>(),
        )
    }
    factory { DeleteAddressesUseCase(get<MyAddressRepository>()) }
    factory { UpdateAddressLastUsageUseCase(get<MyAddressRepository>()) }
    // This is bound to the GetAvailabilityInfoUseCase type, so the
    // get<GetAvailabilityInfoUseCase>() on the next line receives this repository-backed
    // implementation.
    factory<GetAvailabilityInfoUseCase> { GetAddressValidationComponentAvailabilityInfoUseCase(get<MyAddressRepository>()) }
    factory { PerformActionWithOutageUseCase<Unit>(get<GetAvailabilityInfoUseCase>()) }

    // ViewModels
    viewModel { (addressSelectionFlow: AddressSelectionFlow) ->
        AddressListViewModel(
            addressSelectionFlow,
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
}
