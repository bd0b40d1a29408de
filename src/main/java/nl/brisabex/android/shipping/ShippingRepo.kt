/*
 * Exposes the shipping service options by handing the call straight to the merged API and
 * returning its LiveData resource.
 */
package nl.brisabex.android.shipping

import androidx.lifecycle.LiveData
import com.evtetec.android.networking.Resource
import nl.brisabex.android.apis.MergedApi
import nl.brisabex.android.shipping.model.ShippingServiceOptions

class ShippingRepo(private val mergedApi: MergedApi) {
    fun getShippingServices(): LiveData<Resource<ShippingServiceOptions>> {
        return mergedApi.getShippingServices()
    }
}
