package nl.brisabex.android.features.sellerPayments.odiPreferencesForm.viewModel

import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.model.OdiPreferencesFormData
import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.model.OdiPreferencesFormLoadState
import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.view.LoadingViewState

internal class FormLoadingUiMapper : BaseOdiPreferencesFormUiMapper<LoadingViewState>() {

    /**
     * The spinner shows while loading or while submitting; only a submit blocks the other views: a
     * submit in the Data state gives true, true.
     */
    override fun map(input: OdiPreferencesFormData) = LoadingViewState(
        showProgressBar = input.formLoadState is OdiPreferencesFormLoadState.Loading || input.formSubmitState,
        blockOtherViews = input.formSubmitState
    )
}
