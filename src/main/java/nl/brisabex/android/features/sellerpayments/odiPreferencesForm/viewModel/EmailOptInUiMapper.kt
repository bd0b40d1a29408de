package nl.brisabex.android.features.sellerPayments.odiPreferencesForm.viewModel

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.designsystem.view.input.HzCheckbox

import nl.brisabex.android.datamodel.MpSettings
import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.model.OdiPreferencesFormData
import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.model.OdiPreferencesFormLoadState
import nl.brisabex.android.features.sellerpayments.R

internal class EmailOptInUiMapper(
    private val stringProvider: StringProvider,
    private val mpSettings: MpSettings
) : BaseOdiPreferencesFormUiMapper<HzCheckbox.ViewState>() {

    /**
     * Shown only once the form has data. The checked state gates every address field. The label
     * embeds the current user's email, read from MpSettings on each map.
     */
    override fun map(input: OdiPreferencesFormData) = HzCheckbox.ViewState(
        visible = input.formLoadState is OdiPreferencesFormLoadState.Data,
        label = stringProvider.getTranslatedString(R.string.odiFormCheckBoxTitle, mpSettings.currentUserEmailInstanced),
        isChecked = input.values.emailOptIn
    )
}
