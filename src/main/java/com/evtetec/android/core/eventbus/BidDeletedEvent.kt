/*
 * Event for a deleted bid, carrying the new minimum bid and the removed bid's id.
 */
package com.evtetec.android.core.eventbus

class BidDeletedEvent(
    val currentMinBid: Long? = null,
    val removedBidId: String? = null,
) : MpEvent()
