package nl.brisabex.android.chat.payment

import androidx.lifecycle.LiveData
import com.evtetec.android.core.datamodel.resource.Resource
import nl.brisabex.android.datamodel.chat.payment.PaymentProperties

/**
 * The payment lookups that screens outside the chat need.
 */
interface PaymentRepoInterface {
    fun getPaymentProperties(): LiveData<Resource<PaymentProperties>>
}
