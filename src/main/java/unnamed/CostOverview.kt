package unnamed

/**
 * What a purchase costs the buyer, in cents, as the server works it out: the item, buyer protection,
 * shipping, the service fee and their total.
 */
data class CostOverview(
    val itemCost: Long = 0,
    val buyerProtectionCost: Long = 0,
    val shippingCost: Long = 0,
    val serviceCost: Long = 0,
    val totalCost: Long = 0,
)
