/*
 * Maps the seller's display address to the location widget, which is shown only when there is
 * text.
 */
package nl.brisabex.android.activity.seller.uimapper

import com.evtetec.android.core.utils.BaseUiMapper
import nl.brisabex.android.activity.seller.SellerProfileModel
import nl.brisabex.android.activity.seller.widget.LocationWidget

class LocationUiMapper: BaseUiMapper<SellerProfileModel, LocationWidget.ViewState>() {

    override fun map(input: SellerProfileModel): LocationWidget.ViewState {
        // Null, empty or whitespace-only addresses become null, which also makes the visible flag
        // false.
        val locationText = input.address?.displayAddress.takeIf { !it.isNullOrBlank() }
        return LocationWidget.ViewState(locationText != null, locationText)
    }

}
