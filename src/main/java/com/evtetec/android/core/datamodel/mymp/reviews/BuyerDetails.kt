package com.evtetec.android.core.datamodel.mymp.reviews

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * A buyer the seller talked to about an ad, offered for a review when the ad is deleted as sold:
 * who, in which conversation, and the last message of it.
 */
@Parcelize
data class BuyerDetails(
    val otherParticipantName: String?,
    val conversationId: String?,
    val adId: String?,
    val lastMessage: LastMessage,
) : Serializable, Parcelable
