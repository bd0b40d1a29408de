/*
 * Parcelable state for a payment info modal, holding buyer-protection and escrow percentages, a
 * protection price in cents, and flags for who initiated it and whether it is expanded.
 */
package nl.brisabex.android.chat.payment.info.model

import android.os.Parcelable
import com.evtetec.android.core.utils.toDutchString
import kotlinx.parcelize.Parcelize

@Parcelize
data class InfoModalModel(
    val isBuyProtectionActive: Boolean,
    val buyerProtectionPercentage: Double = 0.0,
    val buyerProtectionPriceInCent: Long = 0L,
    val isInitiatedByBuyer: Boolean = false,
    val isOfferedByYouInSyi: Boolean = false,
    val isExpanded: Boolean = false,
    val escrowPercentage: Double = 0.0,
) : Parcelable {
    companion object {
        /**
         * A placeholder instance with protection off and every other field at its default.
         */
        val NULL = InfoModalModel(isBuyProtectionActive = false)
    }

    val percentageInDutch get() = buyerProtectionPercentage.toDutchString()
}
