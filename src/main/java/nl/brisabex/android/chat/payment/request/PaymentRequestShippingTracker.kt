/*
 * Picks, through the companion get factory, one of two private implementations of a single track
 * method for the shipping choice of a payment request. When the sending-shipping-request flag is
 * on, the returned tracker ignores every call. When it is off, each call sends one
 * payments-category event whose label names the shipping method.
 */
package nl.brisabex.android.chat.payment.request

import com.evtetec.android.tracking.analytics.GAEventCategory
import com.evtetec.android.core.datamodel.shipping.ShippingService
import com.evtetec.android.core.datamodel.shipping.isDiy
import com.evtetec.android.core.datamodel.shipping.isPickup
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

/**
 * Tracks the shipping method selected for a payment request.
 * If the sending-of-shipping request is enabled (via `isSendingShippingRequestEnabled`) nothing is tracked;
 * otherwise the shipping type is sent: pickup, shipping or no_method.
 */
abstract class PaymentRequestShippingTracker(
    protected val tracker: MpAnalyticsTracker
) {
    abstract fun track(shippingService: ShippingService?)
    companion object {
        // The tracker parameter defaults to MpAnalyticsTracker.get(), so callers normally pass
        // only the flag.
        fun get(
            isSendingShippingRequestEnabled: Boolean,
            tracker: MpAnalyticsTracker = MpAnalyticsTracker.get(),
        ): PaymentRequestShippingTracker = if (isSendingShippingRequestEnabled) {
            NoOpPaymentRequestShippingTracker(tracker)

        } else {
            LegacyPaymentRequestShippingTracker(tracker)
        }
    }

    private class LegacyPaymentRequestShippingTracker(tracker: MpAnalyticsTracker) :
        PaymentRequestShippingTracker(tracker) {
        override fun track(shippingService: ShippingService?) {
            // Pickup is tested first, so a service that passes both checks is reported as pickup.
            // A null service fails the isDiy check through the safe call and ends as no_method.
            val shippingMethod = when {
                shippingService.isPickup() -> "pickup"
                shippingService?.isDiy() == true -> "shipping"
                else -> "no_method"
            }
            tracker.trackEventOnInstance(
                GAEventCategory.PAYMENTS,
                "P2PPaymentRequestSendDummyMethodSelected",
                shippingMethod
            )
        }
    }

    private class NoOpPaymentRequestShippingTracker(tracker: MpAnalyticsTracker) :
        PaymentRequestShippingTracker(tracker) {
        /**
         * The empty body means any service, including null, produces no event.
         */
        override fun track(shippingService: ShippingService?) {
        }
    }
}
