package nl.brisabex.android.chat.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.evtetec.android.core.datamodel.resource.Resource
import nl.brisabex.android.datamodel.chat.payment.PaymentProperties

/**
 * Loads the payment properties (limits, costs, escrow percentage) each time they are asked for.
 */
class LoadPaymentPropertiesUseCase(private val paymentRepo: PaymentRepo) {

    private val loadRequests = MutableLiveData<Unit>()

    val paymentProperties: LiveData<Resource<PaymentProperties>> = loadRequests.switchMap {
        paymentRepo.getPaymentProperties()
    }

    fun loadPaymentProperties() {
        loadRequests.value = Unit
    }
}
