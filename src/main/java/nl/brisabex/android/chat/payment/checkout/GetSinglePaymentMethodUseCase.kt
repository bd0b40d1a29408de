/*
 * Reduces the payment options stream to a single payment method, the first one offered. Two
 * outputs are derived from that: the method itself, and a loading flag.
 */
package nl.brisabex.android.chat.payment.checkout

import androidx.lifecycle.LiveData
import androidx.lifecycle.map

import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus

import nl.brisabex.android.chat.payment.PaymentRepo
import nl.brisabex.android.datamodel.chat.payment.PaymentMethod

class GetSinglePaymentMethodUseCase(paymentRepo: PaymentRepo) {

    private val paymentMethodResource: LiveData<Resource<PaymentMethod>> =
        paymentRepo.getPaymentOptions().map { optionsResource ->
            when (optionsResource.status) {
                ResourceStatus.LOADING -> Resource.loading<PaymentMethod>()
                ResourceStatus.ERROR -> Resource.error<PaymentMethod>()
                // A success with no data or an empty method list becomes an error, so consumers
                // never see a successful but empty result.
                ResourceStatus.SUCCESS -> (optionsResource.data?.paymentMethods?.firstOrNull())
                    .let {
                        if (it == null) {
                            Resource.error<PaymentMethod>()
                        } else {
                            Resource.success(it)
                        }
                    }
            }
        }

    /**
     * Loading and error both yield null here. Use paymentMethodLoading to tell them apart.
     */
    val paymentMethod: LiveData<PaymentMethod?> =
        paymentMethodResource.map { paymentResource ->
            if (paymentResource.status == ResourceStatus.SUCCESS) {
                paymentResource.data
            } else {
                null
            }
        }

    /**
     * True only while the options are loading. After an error it is false, and so is
     * paymentMethod's value.
     */
    val paymentMethodLoading: LiveData<Boolean> =
        paymentMethodResource.map { it.status == ResourceStatus.LOADING }
}
