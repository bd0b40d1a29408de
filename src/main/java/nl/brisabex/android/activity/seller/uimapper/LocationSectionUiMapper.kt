/*
 * Decides whether the location section as a whole is shown by combining the visibility of its
 * three child states: business hours summary, address and map.
 */
package nl.brisabex.android.activity.seller.uimapper

import com.evtetec.android.core.utils.BaseUiMapper
import kotlin.Triple
import nl.brisabex.android.activity.seller.SellerProfileActivityViewModel
import nl.brisabex.android.activity.seller.widget.BusinessHoursSummaryWidget
import nl.brisabex.android.activity.seller.widget.LocationWidget

class LocationSectionUiMapper : BaseUiMapper<Triple<BusinessHoursSummaryWidget.ViewState?, LocationWidget.ViewState?, SellerProfileActivityViewModel.MapViewState?>, Boolean>() {

    override fun map(input: Triple<BusinessHoursSummaryWidget.ViewState?, LocationWidget.ViewState?, SellerProfileActivityViewModel.MapViewState?>): Boolean {
        val businessHours = input.first
        val location = input.second
        val map = input.third

        // A null child state counts as hidden, so the section shows only when at least one
        // non-null child reports visible.
        if (businessHours?.visible == true || location?.visible == true || map?.visible == true) {
            return true
        }
        return false
    }

}
