package nl.brisabex.android.features.sellerPayments.odiPreferencesForm.model

import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.network.OdiPreferencesFormPostData

/**
 * The private constructor leaves INITIAL and its copies as the only ways to build one.
 */
data class OdiPreferencesFormData private constructor(
    var formLoadState: OdiPreferencesFormLoadState,
    var values: OdiPreferencesFormValues,
    var formErrors: OdiPreferencesFormErrors,
    var formSubmitState: Boolean,
) {
    companion object {
        internal val INITIAL: OdiPreferencesFormData = OdiPreferencesFormData(
            formLoadState = OdiPreferencesFormLoadState.Initial,
            values = OdiPreferencesFormValues.EMPTY,
            formErrors = OdiPreferencesFormErrors.INITIAL,
            formSubmitState = false,
        )
    }

    /**
     * Renames fields for the API: emailOptIn becomes isSubscribedToPaymentEmails, postcode becomes
     * postalCode, companyNumber becomes companyRegistrationCode.
     */
    fun toPostData() = OdiPreferencesFormPostData(
        isSubscribedToPaymentEmails = values.emailOptIn,
        name = values.name,
        street = values.street,
        houseNumber = values.houseNumber,
        postalCode = values.postcode,
        city = values.city,
        vatNumber = values.vatNumber,
        companyRegistrationCode = values.companyNumber,
    )
}
