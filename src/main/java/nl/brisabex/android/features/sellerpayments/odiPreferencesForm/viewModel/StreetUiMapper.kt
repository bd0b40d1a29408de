/*
 * Turns the form data into the street field's view state, with the stored street and any street
 * error from the form errors.
 */
package nl.brisabex.android.features.sellerPayments.odiPreferencesForm.viewModel

import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.model.OdiPreferencesFormData
import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.model.OdiPreferencesFormLoadState
import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.view.OdiFormFieldWidget

internal class StreetUiMapper : BaseOdiPreferencesFormUiMapper<OdiFormFieldWidget.ViewState>() {

    override fun map(input: OdiPreferencesFormData): OdiFormFieldWidget.ViewState {
        // Editing is allowed only in the Data state with the opt-in on, so Data with the opt-in
        // off gives enabled false.
        return OdiFormFieldWidget.ViewState(
            enabled = input.formLoadState is OdiPreferencesFormLoadState.Data && input.values.emailOptIn,
            text = input.values.street,
            error = input.formErrors.streetError
        )
    }
}
