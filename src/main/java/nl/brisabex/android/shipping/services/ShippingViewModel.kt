/*
 * Holds the shipping screen state. The service options and the preferred service come straight
 * from the use case, and choosing a preferred service is passed on to it, while the user's
 * shipping selection is kept only here.
 */
package nl.brisabex.android.shipping.services

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evtetec.android.networking.Resource
import com.evtetec.android.core.datamodel.shipping.ShippingService
import nl.brisabex.android.shipping.model.ShippingServiceOptions

class ShippingViewModel(
    private val preferredServicesUseCase: ShippingPreferredOptionsUseCase
) : ViewModel() {

    val shippingServices: LiveData<Resource<ShippingServiceOptions>> = preferredServicesUseCase.shippingServices
    val chosenPreferredService: LiveData<ShippingService> = preferredServicesUseCase.chosenPreferredService

    private var _shippingSelection = MutableLiveData<ShippingSelection>()
    val shippingSelection: LiveData<ShippingSelection> = _shippingSelection

    fun choosePreferredShippingService(id: String) = preferredServicesUseCase.choosePreferredShippingService(id)

    /**
     * This assigns LiveData.value, so it must be called on the main thread, and observers get
     * nothing until the first call.
     */
    fun setShippingSelection(value: ShippingSelection) {
        _shippingSelection.value = value
    }
}
