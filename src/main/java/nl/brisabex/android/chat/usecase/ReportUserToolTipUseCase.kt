/*
 * Wraps MpSettings' report-user-discovered flag; once set true, shouldShowReportUserToolTip
 * returns false, so the tooltip is offered only before discovery.
 */
package nl.brisabex.android.chat.usecase

import com.evtetec.android.base.OpenForTesting
import nl.brisabex.android.datamodel.MpSettings

@OpenForTesting
class ReportUserToolTipUseCase {

    fun setReportUserActionDiscovered() {
        MpSettings.setReportUserActionDiscovered(true)
    }

    fun shouldShowReportUserToolTip(): Boolean {
        return !MpSettings.isReportUserActionDiscovered()
    }
}
