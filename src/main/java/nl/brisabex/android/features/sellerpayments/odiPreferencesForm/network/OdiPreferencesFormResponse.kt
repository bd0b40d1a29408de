/*
 * Server reply for ODI preferences with the same fields as the post data, all nullable and null by
 * default. OdiPreferencesFormValues.fromResponseData turns those nulls into false or empty
 * strings.
 */
package nl.brisabex.android.features.sellerPayments.odiPreferencesForm.network

data class OdiPreferencesFormResponse(
    val optInForDigitalInvoice: Boolean? = null,
    val companyName: String? = null,
    val street: String? = null,
    val houseNumber: String? = null,
    val postcode: String? = null,
    val city: String? = null,
    val vatNumber: String? = null,
    val companyNumber: String? = null
)
