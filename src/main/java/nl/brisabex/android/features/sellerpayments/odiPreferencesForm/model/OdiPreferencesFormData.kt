/*
 * Holds the whole ODI preferences screen state: load stage, field values, field errors and a
 * submit flag. It starts from INITIAL and becomes the request body through toPostData.
 */
package nl.brisabex.android.features.sellerPayments.odiPreferencesForm.model

import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.network.OdiPreferencesFormPostData

/**
 * With a private constructor, new instances come only from INITIAL or copy(). The fields are var,
 * so a holder can also change an instance in place.
 */
data class OdiPreferencesFormData private constructor(
    var formLoadState: OdiPreferencesFormLoadState,
    var values: OdiPreferencesFormValues,
    var formErrors: OdiPreferencesFormErrors,
    var formSubmitState: Boolean,
) {
    companion object {
        /**
         * Starts with no values, no errors and the submit flag false.
         */
        internal val INITIAL: OdiPreferencesFormData = OdiPreferencesFormData(
            formLoadState = OdiPreferencesFormLoadState.Initial,
            values = OdiPreferencesFormValues.EMPTY,
            formErrors = OdiPreferencesFormErrors.INITIAL,
            formSubmitState = false,
        )
    }

    /**
     * Posts the values under the names the form is read with: emailOptIn is sent as
     * optInForDigitalInvoice, name as companyName.
     */
    fun toPostData() = OdiPreferencesFormPostData(
        optInForDigitalInvoice = values.emailOptIn,
        companyName = values.name,
        street = values.street,
        houseNumber = values.houseNumber,
        postcode = values.postcode,
        city = values.city,
        vatNumber = values.vatNumber,
        companyNumber = values.companyNumber,
    )
}
