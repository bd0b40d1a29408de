/*
 * Event for a successful bid, carrying the bids, the current minimum bid and the ad URN, with
 * value equality based on the first two.
 */
package com.evtetec.android.core.eventbus

import nl.brisabex.android.datamodel.CapiMpBid
import java.io.Serializable

/**
 * Event will be thrown when a bid succeeded
 */
class MpBidPlacedEvent(
    val bids: List<CapiMpBid>? = null,
    val currentMinimumBid: Long? = null,
    val adUrn: String? = null,
) : MpEvent(), Serializable {

    /**
     * adUrn is not compared, so events for different ads with the same bids and minimum count as
     * equal.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true

        other == null || MpBidPlacedEvent::class.java != other.javaClass -> false

        else -> {
            val that = other as MpBidPlacedEvent
            this.bids == that.bids &&
                this.currentMinimumBid == that.currentMinimumBid
        }
    }

    override fun hashCode(): Int {
        // Hashes the same two fields with a 31 multiplier; for example, null bids and a minimum of
        // 5 give 31 * 0 + 5 = 5.
        var result = bids?.hashCode() ?: 0
        result = 31 * result + (currentMinimumBid?.hashCode() ?: 0)
        return result
    }

    companion object {
        const val KEY = "mpPlaceBidEvent"
    }
}
