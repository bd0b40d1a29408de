/*
 * Returns the seller settings title string resource only when the modal was not initiated by the
 * buyer and isOfferedByYouInSyi is true; otherwise it returns null.
 */
package nl.brisabex.android.chat.payment.info.mapper

import com.evtetec.android.core.utils.BaseUiMapper
import nl.brisabex.android.R
import nl.brisabex.android.chat.payment.info.model.InfoModalModel

class TitleBarMapper : BaseUiMapper<InfoModalModel, Int?>() {
    override fun map(input: InfoModalModel): Int? = when {
        !input.isInitiatedByBuyer && input.isOfferedByYouInSyi ->
            R.string.BuyerProtection_buyerProtectionComponentEnabled_seller_setting_title
        else -> null
    }
}
