/*
 * Request body for ODI preferences. Every field is nullable and defaults to null, so an instance
 * can be built with only some fields set.
 */
package nl.brisabex.android.features.sellerPayments.odiPreferencesForm.network

data class OdiPreferencesFormPostData(
    val optInForDigitalInvoice: Boolean? = null,
    val companyName: String? = null,
    val street: String? = null,
    val houseNumber: String? = null,
    val postcode: String? = null,
    val city: String? = null,
    val vatNumber: String? = null,
    val companyNumber: String? = null
)
