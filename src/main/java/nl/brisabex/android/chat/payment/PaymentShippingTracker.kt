/*
 * Sends one payments analytics event naming the shipping option that was chosen. The event action
 * is fixed by the factory that built the tracker. The private constructor means callers must use
 * forPaymentProposal or forPaymentRequest and then call track with the selected service. The ad id
 * and action stay the same for every call on one instance.
 */
package nl.brisabex.android.chat.payment

import com.evtetec.android.core.datamodel.shipping.ShippingService
import com.evtetec.android.core.datamodel.shipping.getTrackingLabel
import com.evtetec.android.core.datamodel.shipping.isDiy
import com.evtetec.android.core.datamodel.shipping.isPickup
import com.evtetec.android.tracking.analytics.GAEventCategory
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

/**
 * Track the shipping used with a given payment request or payment proposal.
 */
internal class PaymentShippingTracker private constructor(private val tracker: MpAnalyticsTracker,
                                                          private val adId: String,
                                                          private val action: String) {

    fun track(shippingService: ShippingService?) {
        // When no service is selected there is nothing to report, so no event is sent.
        if (shippingService == null) {
            return
        }

        // Pickup is checked before DIY, so a service that matches both is labelled "PickUp". Any
        // other service uses its own tracking label.
        val shippingLabel = when {
            shippingService.isPickup() -> "PickUp"
            shippingService.isDiy() -> "SelfShipping"
            else -> shippingService.getTrackingLabel()
        }

        // This goes through the injected tracker instance, not the static tracker calls.
        tracker.trackEventForAdOnInstance(GAEventCategory.PAYMENTS, action, shippingLabel, adId)
    }

    companion object {
        fun forPaymentProposal(tracker: MpAnalyticsTracker, adId: String): PaymentShippingTracker {
            return PaymentShippingTracker(
                tracker,
                adId,
                "P2PShippingProposalSuccess"
            )
        }

        fun forPaymentRequest(tracker: MpAnalyticsTracker, adId: String): PaymentShippingTracker {
            return PaymentShippingTracker(
                tracker,
                adId,
                "P2PShippingRequestSuccess"
            )
        }
    }
}
