/*
 * Combines three LiveData streams of Resource values into one stream of Resource<PaymentData>. The
 * init block registers each source with a MediatorLiveData. On every update, the source's latest
 * value is stored in a captured local, and the combined result is recomputed from all three
 * values. Consumers observe paymentData, and the sources feed the mediator only while it has
 * active observers.
 */
package com.evtetec.android.feature.chat.kyc

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.evtetec.android.core.datamodel.KycState
import com.evtetec.android.core.datamodel.p2ppayments.PaymentProperties
import com.evtetec.android.core.datamodel.payments.PaymentMethod
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus

class PaymentDataMediator(
    private val kycState: LiveData<Resource<KycState>>,
    private val paymentProperties: LiveData<Resource<PaymentProperties>>,
    private val paymentMethod: LiveData<Resource<PaymentMethod>>,
) {

    private val mediator = MediatorLiveData<Resource<PaymentData>>()

    init {
        // Each source starts as loading, so the combined value stays loading or error until every
        // source has reported success.
        var mediatorKycState: Resource<KycState> = Resource.loading()
        var mediatorPaymentProperties: Resource<PaymentProperties> = Resource.loading()
        var mediatorPaymentMethod: Resource<PaymentMethod> = Resource.loading()
        mediator.addSource(kycState) {
            mediatorKycState = it
            // Every emission overwrites the mediator value. For example, kyc success and
            // properties success with the method still loading gives loading.
            emit(mediatorKycState, mediatorPaymentProperties, mediatorPaymentMethod)
        }
        mediator.addSource(paymentProperties) {
            mediatorPaymentProperties = it
            emit(mediatorKycState, mediatorPaymentProperties, mediatorPaymentMethod)
        }
        mediator.addSource(paymentMethod) {
            mediatorPaymentMethod = it
            emit(mediatorKycState, mediatorPaymentProperties, mediatorPaymentMethod)
        }
    }

    /**
     * This is exposed as read-only LiveData, so callers cannot set the value.
     */
    val paymentData: LiveData<Resource<PaymentData>>
        get() = mediator

    // Success only when all three sources succeeded with data; any error wins over loading.
    private fun emit(kycState: Resource<KycState>, paymentProperties: Resource<PaymentProperties>, paymentMethod: Resource<PaymentMethod>) {
        mediator.value =
            if (kycState.status == ResourceStatus.SUCCESS && paymentProperties.status == ResourceStatus.SUCCESS && paymentMethod.status == ResourceStatus.SUCCESS) {
                val state = kycState.data
                val properties = paymentProperties.data
                val method = paymentMethod.data
                // A SUCCESS resource with null data is treated as an error instead of being used
                // to build PaymentData.
                if (state == null || properties == null || method == null) {
                    Resource.error()
                } else {
                    Resource.success(
                        PaymentData(
                            state,
                            properties,
                            method,
                        ),
                    )
                }
            } else if (kycState.status == ResourceStatus.ERROR || paymentProperties.status == ResourceStatus.ERROR || paymentMethod.status == ResourceStatus.ERROR) {
                Resource.error()
            } else {
                // This branch is reached when no source is ERROR and at least one is not SUCCESS,
                // including the initial loading placeholders.
                Resource.loading()
            }
    }
}
