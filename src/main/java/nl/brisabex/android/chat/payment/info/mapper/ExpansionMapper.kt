/*
 * Maps an InfoModalModel to the expand view state: isExpanded is copied as is, and the expand
 * control is shown unless the modal is seller-side with isOfferedByYouInSyi set.
 */
package nl.brisabex.android.chat.payment.info.mapper

import com.evtetec.android.core.utils.BaseUiMapper

import nl.brisabex.android.chat.payment.info.InfoModalBottomSheetDialog
import nl.brisabex.android.chat.payment.info.model.InfoModalModel

internal class ExpansionMapper : BaseUiMapper<InfoModalModel, InfoModalBottomSheetDialog.ExpandViewState>() {

    override fun map(input: InfoModalModel): InfoModalBottomSheetDialog.ExpandViewState =
        with(input) {
            InfoModalBottomSheetDialog.ExpandViewState(
                isExpanded = isExpanded,
                isExpandVisible = input.isExpandable(),
            )
        }

    /**
     * False only when isInitiatedByBuyer is false and isOfferedByYouInSyi is true, the same case
     * HeaderMapper sends to its settings header.
     */
    private fun InfoModalModel.isExpandable() = isInitiatedByBuyer || !isOfferedByYouInSyi
}
