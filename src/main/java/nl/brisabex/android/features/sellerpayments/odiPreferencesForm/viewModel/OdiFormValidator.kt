/*
 * Checks the ODI form values and returns one translated error message for each blank required
 * field. The result depends only on the email opt-in flag and the name, street, house number,
 * postcode and city values.
 */
package nl.brisabex.android.features.sellerPayments.odiPreferencesForm.viewModel

import com.evtetec.android.base.StringProvider

import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.model.OdiPreferencesFormData
import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.model.OdiPreferencesFormErrors
import nl.brisabex.android.features.sellerpayments.R

internal class OdiFormValidator(private val stringProvider: StringProvider) {

    /**
     * Validates the form values. When the email opt-in is set, checks that name, street, house number, postcode
     * and city aren't blank; otherwise no errors are returned.
     */
    fun validate(data: OdiPreferencesFormData): OdiPreferencesFormErrors {
        // With the opt-in on, each field is checked on its own, so a form with only the city blank
        // gets a city error and null for the other four; a value of only spaces also counts as
        // blank.
        return if (data.values.emailOptIn) {
            OdiPreferencesFormErrors(
                nameError =
                if (data.values.name.isBlank()) stringProvider.getTranslatedString(R.string.odiFormCompanyNameErrorMessage) else null,
                streetError =
                if (data.values.street.isBlank()) stringProvider.getTranslatedString(R.string.odiFormStreetErrorMessage) else null,
                houseNumberError =
                if (data.values.houseNumber.isBlank()) stringProvider.getTranslatedString(R.string.odiFormHouseNumberErrorMessage) else null,
                postcodeError =
                if (data.values.postcode.isBlank()) stringProvider.getTranslatedString(R.string.odiFormPostcodeErrorMessage) else null,
                cityError =
                if (data.values.city.isBlank()) stringProvider.getTranslatedString(R.string.odiFormCityErrorMessage) else null
            )
        } else {
            // With the opt-in off, the errors are built from the constructor's defaults, whatever
            // the values hold.
            OdiPreferencesFormErrors()
        }
    }
}
