/*
 * Defines a closed set of payment analytics events: a failure with its category and profile, and
 * an initiation attempt with its origin and payment type.
 */
package nl.brisabex.android.payment.ga

import com.evtetec.android.tracking.analytics.GAEventCategory
import nl.brisabex.android.fragment.PaymentOrigin

/**
 * Events related to (an attempt for) a payment.
 */
sealed class PaymentEvent {
    class PaymentFailed(
        val category: GAEventCategory,
        val isSyi: Boolean,
        val userProfile: String?,
    ) : PaymentEvent()

    class InitAttempt(
        val origin: PaymentOrigin,
        val userProfile: String?,
        val paymentType: String?,
    ) : PaymentEvent()
}
