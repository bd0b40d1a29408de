/*
 * Builds the map view state from the seller's address coordinates.
 */
package nl.brisabex.android.activity.seller.uimapper

import com.evtetec.android.core.utils.BaseUiMapper
import nl.brisabex.android.activity.seller.SellerProfileActivityViewModel
import nl.brisabex.android.activity.seller.SellerProfileModel

class MapUiMapper : BaseUiMapper<SellerProfileModel, SellerProfileActivityViewModel.MapViewState>() {

    override fun map(input: SellerProfileModel): SellerProfileActivityViewModel.MapViewState {
        // Visible needs both latitude and longitude. The raw values are still passed on, so one
        // coordinate can be set while the map stays hidden.
        return SellerProfileActivityViewModel.MapViewState(
            input.address?.latitude != null && input.address?.longitude != null,
            input.address?.latitude,
            input.address?.longitude
        )
    }


}
