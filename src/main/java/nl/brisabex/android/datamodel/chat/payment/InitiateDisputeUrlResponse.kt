package nl.brisabex.android.datamodel.chat.payment

/**
 * The page of the payment provider where the buyer opens a dispute about a payment request.
 */
data class InitiateDisputeUrlResponse(
    val url: String = "",
)
