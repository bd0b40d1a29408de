/*
 * Turns the form data into the postcode field's view state, showing the stored postcode together
 * with the postcode error.
 */
package nl.brisabex.android.features.sellerPayments.odiPreferencesForm.viewModel

import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.model.OdiPreferencesFormData
import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.model.OdiPreferencesFormLoadState
import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.view.OdiFormFieldWidget

internal class PostcodeUiMapper : BaseOdiPreferencesFormUiMapper<OdiFormFieldWidget.ViewState>() {

    override fun map(input: OdiPreferencesFormData): OdiFormFieldWidget.ViewState {
        // The field is enabled only when the load state is Data and the email opt-in is checked;
        // if either is false, the field is disabled.
        return OdiFormFieldWidget.ViewState(
            enabled = input.formLoadState is OdiPreferencesFormLoadState.Data && input.values.emailOptIn,
            text = input.values.postcode,
            error = input.formErrors.postcodeError
        )
    }
}
