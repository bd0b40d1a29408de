/*
 * Exposes the repository's shipping options as LiveData and tracks which preferred service was
 * chosen. A choice takes effect only once the options LiveData holds data, because the lookup
 * reads its current value.
 */
package nl.brisabex.android.shipping.services

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evtetec.android.networking.Resource
import nl.brisabex.android.shipping.ShippingRepo
import com.evtetec.android.core.datamodel.shipping.ShippingService
import nl.brisabex.android.shipping.model.ShippingServiceOptions

/** Defines the use cases for the list of shipping options **/
class ShippingPreferredOptionsUseCase(shippingRepo: ShippingRepo) {

    /** Returns the list of possible shipping options **/
    val shippingServices: LiveData<Resource<ShippingServiceOptions>> = shippingRepo.getShippingServices()

    /**
     * Only choosePreferredShippingService writes this, and observers get the read-only view below.
     */
    private val _chosenPreferredService = MutableLiveData<ShippingService>()
    val chosenPreferredService: LiveData<ShippingService> = _chosenPreferredService

    fun choosePreferredShippingService(id: String) {
        // Returns silently when the options have not loaded or have no preferred list, which keeps
        // the previous choice.
        val preferredServices = shippingServices.value?.data?.preferredServices ?: return
        // Takes the first service with a matching id, and an id that matches none also leaves the
        // choice unchanged.
        val service = preferredServices.find { it.id == id } ?: return
        _chosenPreferredService.value = service
    }
}
