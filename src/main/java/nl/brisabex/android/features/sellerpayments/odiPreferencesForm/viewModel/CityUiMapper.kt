/*
 * Turns the form data into the city field's view state, showing the stored city and the city error
 * from the form errors.
 */
package nl.brisabex.android.features.sellerPayments.odiPreferencesForm.viewModel

import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.model.OdiPreferencesFormData
import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.model.OdiPreferencesFormLoadState
import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.view.OdiFormFieldWidget

internal class CityUiMapper : BaseOdiPreferencesFormUiMapper<OdiFormFieldWidget.ViewState>() {

    override fun map(input: OdiPreferencesFormData): OdiFormFieldWidget.ViewState {
        // Enabled needs both conditions: Data with the opt-in on gives true, while Loading, or
        // Data with the opt-in off, gives a disabled field.
        return OdiFormFieldWidget.ViewState(
            enabled = input.formLoadState is OdiPreferencesFormLoadState.Data && input.values.emailOptIn,
            text = input.values.city,
            error = input.formErrors.cityError
        )
    }
}
