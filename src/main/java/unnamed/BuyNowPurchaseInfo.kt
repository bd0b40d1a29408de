package unnamed

import java.util.Date

/**
 * A paid buy-now purchase as its seller sees it in the sold modal: the payment request (its conversation, the item's
 * cost in cents and the carrier it is sent with) and the buyer's profile and review summary.
 */
data class BuyNowPurchaseInfo(
    val paymentRequest: PaymentRequest = PaymentRequest(),
    val profile: Profile = Profile(),
    val reviews: Reviews = Reviews(),
) {
    data class PaymentRequest(
        val id: String? = null,
        val conversationId: String? = null,
        val costs: Costs = Costs(),
        val shipping: Shipping? = null,
    )

    data class Costs(val item: Long = 0)

    data class Shipping(val service: Service? = null)

    data class Service(val id: String? = null, val carrierId: String? = null)

    data class Profile(val name: String = "", val activationDateTime: Date = Date())

    data class Reviews(val summary: Summary = Summary())

    data class Summary(val averageScore: String = "0", val numberOfReviews: Int = 0)
}
