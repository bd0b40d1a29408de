package nl.brisabex.android.features.sellerPayments.odiPreferencesForm.viewModel

import com.evtetec.android.base.StringProvider
import com.evtetec.core.designsystem.ButtonsPanel

import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.model.OdiPreferencesFormData
import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.model.OdiPreferencesFormLoadState
import nl.brisabex.android.features.sellerpayments.R

internal class ButtonPanelUiMapper(
    private val stringProvider: StringProvider
) : BaseOdiPreferencesFormUiMapper<ButtonsPanel.ViewState>() {

    /**
     * The store button shows only in the Data load state. While loading, or in any other load
     * state, it stays hidden, so nothing can be stored.
     */
    override fun map(input: OdiPreferencesFormData) = ButtonsPanel.ViewState(
        ButtonsPanel.ViewState.ButtonViewState(
            isVisible = input.formLoadState is OdiPreferencesFormLoadState.Data,
            text = stringProvider.getTranslatedString(R.string.store)
        )
    )
}
