package nl.brisabex.android.activity.redirect.chat.payment

import nl.brisabex.android.activity.redirect.TenantRedirectPaths
import nl.brisabex.android.datamodel.chat.payment.PaymentRequest

/**
 * The links the payment provider sends the buyer back to the app with once he has paid (or not);
 * the provider fills in {STATUS}.
 */
object PaymentReturnUrlHelper {

    /** Back to a buy-now purchase: the app's buy-now transaction link. */
    fun getPaymentReturnUrlForBuyer(): String =
        "brisabex" + PaymentRequest.SCHEME_SEPARATOR + TenantRedirectPaths.buyNowTransaction.paths[0] +
            TenantRedirectPaths.buyItNowPath + "?" + PaymentRequest.STATUS_RESULT + "={STATUS}"

}
