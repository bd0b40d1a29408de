/*
 * Merges three independently loading resources into one LiveData of PaymentData. Each source
 * callback stores its newest resource in a variable captured by the init block, then recomputes a
 * combined status from all three latest values and sets it on the mediator. Sources are observed
 * only while paymentData has active observers, and setting the value requires the main thread.
 */
package nl.brisabex.android.chat.payment.kyc

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.evtetec.android.core.datamodel.KycState
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus

import nl.brisabex.android.datamodel.chat.payment.PaymentMethod
import nl.brisabex.android.datamodel.chat.payment.PaymentProperties

class PaymentDataMediator(
    private val kycState: LiveData<Resource<KycState?>>,
    private val paymentProperties: LiveData<Resource<PaymentProperties>>,
    private val paymentMethod: LiveData<Resource<PaymentMethod>>,
) {
    val paymentData: LiveData<Resource<PaymentData>>

    init {
        val data = MediatorLiveData<Resource<PaymentData>>()

        // Each latest value starts as loading, so a source that has not emitted yet keeps the
        // result from being success.
        var kycStateLatest: Resource<KycState?> = Resource.loading()

        var paymentPropertiesLatest: Resource<PaymentProperties> = Resource.loading()

        var paymentMethodLatest: Resource<PaymentMethod> = Resource.loading()

        // Success only once all three sources succeeded with data; error as soon as any of them failed.
        fun emit(
            kycState: Resource<KycState?> = kycStateLatest,
            paymentProperties: Resource<PaymentProperties> = paymentPropertiesLatest,
            paymentMethod: Resource<PaymentMethod> = paymentMethodLatest,
        ) {
            data.value = if (kycState.status == ResourceStatus.SUCCESS &&
                paymentProperties.status == ResourceStatus.SUCCESS &&
                paymentMethod.status == ResourceStatus.SUCCESS
            ) {
                // A success whose data is null, such as a null KYC state, makes the whole result
                // an error rather than loading.
                if (kycState.data != null && paymentProperties.data != null && paymentMethod.data != null) {
                    Resource.success(
                        PaymentData(kycState.data!!, paymentProperties.data!!, paymentMethod.data!!),
                    )
                } else {
                    Resource.error()
                }
            } else {
                when {
                    // Reads the stored values: for example, kyc ERROR with properties still
                    // LOADING yields error at once.
                    kycStateLatest.status == ResourceStatus.ERROR ||
                        paymentPropertiesLatest.status == ResourceStatus.ERROR ||
                        paymentMethodLatest.status == ResourceStatus.ERROR -> Resource.error()
                    else -> Resource.loading()
                }
            }
        }

        data.addSource(kycState) {
            kycStateLatest = it
            // The value is stored before emitting because the error branch reads the stored
            // variables, not the argument.
            emit(kycState = kycStateLatest)
        }

        data.addSource(paymentProperties) {
            paymentPropertiesLatest = it
            emit(paymentProperties = paymentPropertiesLatest)
        }

        data.addSource(paymentMethod) {
            paymentMethodLatest = it
            emit(paymentMethod = paymentMethodLatest)
        }

        paymentData = data
    }
}
