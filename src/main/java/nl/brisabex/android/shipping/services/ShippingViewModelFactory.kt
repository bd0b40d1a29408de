/*
 * Builds ShippingViewModel on each create call by passing ApiProvider's merged API into a
 * ShippingRepo, that repo into the use case, and the use case into the view model.
 */
package nl.brisabex.android.shipping.services

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import nl.brisabex.android.apis.ApiProvider
import nl.brisabex.android.shipping.ShippingRepo

class ShippingViewModelFactory() : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val mergedApi = ApiProvider.getInstance().mergedApi
        val repo = ShippingRepo(mergedApi)
        val spouc = ShippingPreferredOptionsUseCase(repo)

        @Suppress("UNCHECKED_CAST")
        return ShippingViewModel(spouc) as T
    }
}
