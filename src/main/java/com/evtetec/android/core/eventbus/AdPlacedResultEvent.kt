/*
 * Event carrying the outcome of placing an ad: payment origin, payment result, ad status and,
 * optionally, the data needed to start a payment. The two private results are set through setters
 * that return the event, so calls can be chained. InitPaymentData is marked transient, so Java
 * serialization of the event drops it and a deserialized event has it as null.
 */
package com.evtetec.android.core.eventbus

import com.adyen.checkout.components.core.PaymentMethod
import com.evtetec.android.core.datamodel.PaymentOrigin
import com.evtetec.android.core.datamodel.payments.Order
import com.evtetec.android.core.datamodel.payments.PaymentResult
import com.evtetec.android.core.datamodel.syi.SyiAdStatus
import java.util.Objects

class AdPlacedResultEvent : MpEvent() {

    @JvmField
    var paymentOrigin: PaymentOrigin? = null

    private var paymentResult: PaymentResult? = null
    private var syiAdStatus: SyiAdStatus? = null

    @Transient
    @JvmField
    var initPaymentData: InitPaymentData? = null

    /**
     * Returns this to allow chained calls such as setPaymentResult(r).setSyiAdStatus(s).
     */
    fun setPaymentResult(paymentResult: PaymentResult?): AdPlacedResultEvent {
        this.paymentResult = paymentResult
        return this
    }

    fun getPaymentResult(): PaymentResult? = paymentResult

    fun setSyiAdStatus(adStatus: SyiAdStatus?): AdPlacedResultEvent {
        this.syiAdStatus = adStatus
        return this
    }

    fun getSyiAdStatus(): SyiAdStatus? = syiAdStatus

    class InitPaymentData(
        @JvmField val order: Order,
        @JvmField val paymentMethodsAdyen: List<PaymentMethod>?,
        @JvmField val ocpBlocked: Boolean,
        @JvmField val featuresInvolved: Boolean,
        @JvmField val partialAdId: Long,
    ) {
        /**
         * Compares the two flags, the partial ad id and the order, but not paymentMethodsAdyen, so
         * instances differing only in their payment method lists are equal.
         */
        override fun equals(other: Any?): Boolean = when {
            this === other -> true

            other == null || InitPaymentData::class.java != other.javaClass -> false

            else -> {
                val initPaymentData = other as InitPaymentData
                ocpBlocked == initPaymentData.ocpBlocked &&
                    featuresInvolved == initPaymentData.featuresInvolved &&
                    partialAdId == initPaymentData.partialAdId &&
                    this.order == initPaymentData.order
            }
        }

        /**
         * Hashes the same four fields that equals compares, so equal instances get equal hashes.
         */
        override fun hashCode(): Int = Objects.hash(
            order,
            ocpBlocked,
            featuresInvolved,
            partialAdId,
        )
    }
}
