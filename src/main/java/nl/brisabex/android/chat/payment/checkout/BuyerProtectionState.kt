/*
 * Turns a nullable BuyerProtection into one of three states through fromBuyerProtection. Each
 * state answers selected, so checkout can read them alike: NotAvailable is never selected, Enabled
 * is always selected, and Available follows the user's checked flag, which starts false.
 */
package nl.brisabex.android.chat.payment.checkout

import com.evtetec.android.core.datamodel.chat.payment.BuyerProtection

/**
 * Buyer protection at checkout: not offered, already part of the agreed payment, or offered for the buyer to add.
 */
sealed class BuyerProtectionState {

    abstract val buyerProtection: BuyerProtection?

    abstract val selected: Boolean

    object NotAvailable : BuyerProtectionState() {
        override val buyerProtection: BuyerProtection? = null
        override val selected: Boolean = false
    }

    data class Enabled(override val buyerProtection: BuyerProtection) : BuyerProtectionState() {
        override val selected: Boolean get() = true
    }

    data class Available(
        override val buyerProtection: BuyerProtection,
        val checked: Boolean = false,
    ) : BuyerProtectionState() {
        override val selected: Boolean get() = checked
    }

    companion object {
        fun fromBuyerProtection(buyerProtection: BuyerProtection?): BuyerProtectionState = when {
            buyerProtection == null -> NotAvailable
            // Only an explicit true counts as accepted; null or false gives Available, so the
            // buyer can still add it.
            buyerProtection.accepted == true -> Enabled(buyerProtection)
            else -> Available(buyerProtection)
        }
    }
}
