package nl.brisabex.android.chat.payment.checkout

import androidx.lifecycle.LiveData
import com.evtetec.android.core.datamodel.resource.Resource
import nl.brisabex.android.chat.payment.PaymentRepo
import nl.brisabex.android.datamodel.chat.payment.IssuerPaymentRequest

/**
 * Starts paying a payment request at checkout.
 */
class BuyerCheckoutRepo(private val paymentRepo: PaymentRepo) {

    /**
     * The provider's page for paying paymentRequestId with the chosen method and bank; an error when no
     * method is chosen or the server gives no page.
     */
    fun getPaymentLink(paymentRequestId: String, issuerPaymentRequest: IssuerPaymentRequest?): LiveData<Resource<String>> =
        paymentRepo.initiatePayment(paymentRequestId, issuerPaymentRequest)
}
