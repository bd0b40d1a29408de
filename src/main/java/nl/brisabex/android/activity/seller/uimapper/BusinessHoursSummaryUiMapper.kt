/*
 * Builds the one-line business-hours summary for the seller profile from today's entry. The widget
 * is hidden unless some day has both an opening and a closing time. Otherwise it is shown, and
 * today's entry, picked through DateProvider, chooses between a closed message, an open range or
 * no text. Because the validity check and today's lookup are separate, the summary can be visible
 * with no text when today lacks times.
 */
package nl.brisabex.android.activity.seller.uimapper

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.utils.BaseUiMapper
import com.evtetec.android.core.utils.DateProvider
import java.util.Calendar
import nl.brisabex.android.R
import nl.brisabex.android.activity.seller.BusinessHours
import nl.brisabex.android.activity.seller.BusinessHoursDayInfo
import nl.brisabex.android.activity.seller.SellerProfileModel
import nl.brisabex.android.activity.seller.widget.BusinessHoursSummaryWidget

class BusinessHoursSummaryUiMapper(private val dateProvider: DateProvider,
                                   private val stringProvider: StringProvider) : BaseUiMapper<SellerProfileModel, BusinessHoursSummaryWidget.ViewState>() {

    /**
     * True as soon as any of the seven days has both times set. The closed flag is not consulted
     * here, so a week whose only timed day is marked closed still makes the widget visible.
     */
    private fun BusinessHours.containsValidDay(): Boolean {
        if (sunday != null && sunday.isValid()) {
            return true
        }
        if (monday != null && monday.isValid()) {
            return true
        }
        if (tuesday != null && tuesday.isValid()) {
            return true
        }
        if (wednesday != null && wednesday.isValid()) {
            return true
        }
        if (thursday != null && thursday.isValid()) {
            return true
        }
        if (friday != null && friday.isValid()) {
            return true
        }
        if (saturday != null && saturday.isValid()) {
            return true
        }
        return false
    }

    /**
     * A day-of-week value outside the seven Calendar constants yields null, which map treats like
     * a day with no usable times.
     */
    private fun BusinessHours.getInfoOfToday(): BusinessHoursDayInfo? = when(dateProvider.getTodaysDayOfWeek()) {
        Calendar.MONDAY -> monday
        Calendar.TUESDAY -> tuesday
        Calendar.WEDNESDAY -> wednesday
        Calendar.THURSDAY -> thursday
        Calendar.FRIDAY -> friday
        Calendar.SATURDAY -> saturday
        Calendar.SUNDAY -> sunday
        else -> null
    }

    private fun BusinessHoursDayInfo.isOpen(): Boolean {
        return closed == false && openTill != null && openFrom != null
    }

    private fun BusinessHoursDayInfo.isValid(): Boolean {
        return !(openFrom == null || openTill == null)
    }

    override fun map(input: SellerProfileModel): BusinessHoursSummaryWidget.ViewState {
        return if (input.businessHours?.containsValidDay() == true) {
            val infoOfToday = input.businessHours!!.getInfoOfToday()
            // Checked before isOpen, so closed == true wins even when times are present; a null
            // closed flag falls through to the later branches.
            if (infoOfToday?.closed == true) {
                BusinessHoursSummaryWidget.ViewState(
                        true,
                        true,
                        stringProvider.getTranslatedString(R.string.sellerProfileInfoBusinessHoursClosed))
            } else if (infoOfToday?.isOpen() == true) {
                // The !! are backed by isOpen, which already required both times to be non-null.
                BusinessHoursSummaryWidget.ViewState(
                        true,
                        true,
                        stringProvider.getTranslatedString(R.string.sellerProfileInfoBusinessHoursOpen, infoOfToday.openFrom!!, infoOfToday.openTill!!))
            } else {
                // Reached when today's entry is null, has a null closed flag, or lacks a time: the
                // widget stays visible with the second flag false and no text.
                BusinessHoursSummaryWidget.ViewState(true, false, null)
            }
        } else {
            BusinessHoursSummaryWidget.ViewState.GONE
        }
    }

}
