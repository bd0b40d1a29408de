/*
 * Payment years, an empty-state message and an invoice opt-in flag, each null by default.
 */
package unnamed

data class DirectPaymentsResponse(
    val years: List<ResponseWrapper<DirectPaymentYear>>? = null,
    val emptyMessage: String? = null,
    val userHasOptedInForDigitalInvoice: Boolean? = null,
)
