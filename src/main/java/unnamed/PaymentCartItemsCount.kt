/*
 * Optional cart item count and user id, both null by default.
 */
package unnamed

data class PaymentCartItemsCount(
    val numberOfItems: Int? = null,
    val userId: String? = null
)
