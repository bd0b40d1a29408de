/*
 * Turns the form data into the name field's view state, with the stored name and the name error
 * from the form errors.
 */
package nl.brisabex.android.features.sellerPayments.odiPreferencesForm.viewModel

import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.model.OdiPreferencesFormData
import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.model.OdiPreferencesFormLoadState
import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.view.OdiFormFieldWidget

internal class NameUiMapper : BaseOdiPreferencesFormUiMapper<OdiFormFieldWidget.ViewState>() {

    override fun map(input: OdiPreferencesFormData): OdiFormFieldWidget.ViewState {
        // Enabled requires the Data load state and a checked email opt-in; Loading, or an
        // unchecked opt-in, leaves the field disabled.
        return OdiFormFieldWidget.ViewState(
            enabled = input.formLoadState is OdiPreferencesFormLoadState.Data && input.values.emailOptIn,
            text = input.values.name,
            error = input.formErrors.nameError
        )
    }
}
