package unnamed

import android.content.Intent
import com.evtetec.android.core.navigation.HzActionIntent

/** Opens the seller's sold modal of a paid buy-now payment request. */
object BuyNowSoldModal {
    /** The chat hands the conversation's (its ad's) picture as [buyerExternalId]; the modal shows it as the ad's. */
    fun openBuyNowSoldModal(paymentRequestId: String, buyerExternalId: String?): Intent =
        HzActionIntent("horizon.action.p2ppayments.buynow.sold").apply {
            putExtra("horizon.p2ppayments.buynow.sold.paymentRequestId", paymentRequestId)
            putExtra("horizon.p2ppayments.buynow.sold.adImageUrl", buyerExternalId)
        }
}
