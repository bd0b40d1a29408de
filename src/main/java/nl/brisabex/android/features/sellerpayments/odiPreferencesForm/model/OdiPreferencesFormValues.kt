/*
 * Holds the ODI preferences form's values as non-null, mutable fields. The constructor is private,
 * so instances come only from the companion: either the blank EMPTY value or one built from a
 * server response, where each missing field becomes false or an empty string.
 */
package nl.brisabex.android.features.sellerPayments.odiPreferencesForm.model

import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.network.OdiPreferencesFormResponse

data class OdiPreferencesFormValues private constructor(
    var emailOptIn: Boolean,
    var name: String,
    var street: String,
    var houseNumber: String,
    var postcode: String,
    var city: String,
    var vatNumber: String,
    var companyNumber: String
) {
    companion object {
        val EMPTY =
            OdiPreferencesFormValues(
                emailOptIn = false,
                name = "",
                street = "",
                houseNumber = "",
                postcode = "",
                city = "",
                vatNumber = "",
                companyNumber = ""
            )

        /**
         * Copies the response field by field, with companyName landing in name. For example, a
         * response with only companyName = "Acme" gives name "Acme", every other string "" and
         * emailOptIn false.
         */
        internal fun fromResponseData(response: OdiPreferencesFormResponse) =
            OdiPreferencesFormValues(
                emailOptIn = response.optInForDigitalInvoice ?: false,
                name = response.companyName ?: "",
                street = response.street ?: "",
                houseNumber = response.houseNumber ?: "",
                postcode = response.postcode ?: "",
                city = response.city ?: "",
                vatNumber = response.vatNumber ?: "",
                companyNumber = response.companyNumber ?: ""
            )
    }
}
