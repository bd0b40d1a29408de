/*
 * Turns an ad resource into the view state of the buy-it-now profile widget, or into the hidden
 * GONE state. A visible state needs a successful resource whose ad is a buy-it-now ad, with a user
 * that has a bin profile. Shipping details, the ships-within label and the return text are then
 * read from that ad and profile. Labels are looked up through the companion map and translated by
 * the string provider.
 */
package nl.brisabex.android.features.vip.uiMapper

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.utils.BaseUiMapper
import nl.brisabex.android.R
import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.datamodel.ShipsWithin
import nl.brisabex.android.features.vip.widget.BinProfileWidget

class BinProfileUiMapper(private val stringProvider: StringProvider) : BaseUiMapper<Resource<out MpAd>, BinProfileWidget.ViewState>() {

    override fun map(input: Resource<out MpAd>) =
        if (input.status == ResourceStatus.SUCCESS && input.data != null && input.data!!.isBin && input.data!!.user != null && input.data!!.user!!.binProfile != null) {
            val binProfile = input.data!!.user!!.binProfile!!
            val isPostNLShipping = input.data!!.shippingDetails?.isPostNL ?: false
            val displayShippingCosts = input.data!!.shippingDetails?.displayPrice
            // A day count with no matching ShipsWithin gives null here, which hides the
            // ships-within box and leaves its text null.
            val shipsWithin = ShipsWithin.valueOfOrNull(binProfile.shipsWithinDays)
            val showShipsWithBox = shipsWithin != null
            val shipsWithinText = if (shipsWithin != null) {
                // A ShipsWithin value that is missing from the map also yields null text, while
                // the box stays shown.
                shipsWithinLabelMap[shipsWithin]?.let { stringProvider.getTranslatedString(it) }
            } else {
                null
            }

            BinProfileWidget.ViewState(
                showShipsWithBox = input.data!!.shippingDetails != null,
                displayShippingCosts = displayShippingCosts,
                isPostNLShipping = isPostNLShipping,
                showShipsWithinBox = showShipsWithBox,
                shipsWithinText = shipsWithinText,
                returnText = stringProvider.getTranslatedString(
                    if (binProfile.freeReturns == true) {
                        R.string.vipBinReturnWithin14DaysFree
                    } else {
                        R.string.vipBinReturnWithin14DaysPaid
                    },
                ),
            )
        } else {
            BinProfileWidget.ViewState.GONE
        }

    companion object {
        private val shipsWithinLabelMap = mapOf(
            ShipsWithin.TODAY to R.string.vipBinShipsSameDay,
            ShipsWithin.ONE_TWO to R.string.vipBinShipsInOneOrTwoDays,
            ShipsWithin.TWO_FIVE to R.string.vipBinShipsInTwoToFiveDays,
            ShipsWithin.FIVE_TEN to R.string.vipBinShipsInFiveToTenDays,
        )
    }
}
