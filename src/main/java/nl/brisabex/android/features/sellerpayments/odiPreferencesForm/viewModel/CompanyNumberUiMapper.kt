/*
 * Turns the form data into the company number field's view state, filling it with the stored
 * company number.
 */
package nl.brisabex.android.features.sellerPayments.odiPreferencesForm.viewModel

import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.model.OdiPreferencesFormData
import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.model.OdiPreferencesFormLoadState
import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.view.OdiFormFieldWidget

internal class CompanyNumberUiMapper : BaseOdiPreferencesFormUiMapper<OdiFormFieldWidget.ViewState>() {

    override fun map(input: OdiPreferencesFormData): OdiFormFieldWidget.ViewState {
        // The field can be edited only in the Data load state with the email opt-in checked; in
        // every other case it is disabled.
        return OdiFormFieldWidget.ViewState(
            enabled = input.formLoadState is OdiPreferencesFormLoadState.Data && input.values.emailOptIn,
            text = input.values.companyNumber
        )
    }
}
