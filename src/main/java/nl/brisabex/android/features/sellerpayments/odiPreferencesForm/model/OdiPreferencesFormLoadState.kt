/*
 * Names the four singleton stages of loading the form, which when-expressions can match
 * exhaustively.
 */
package nl.brisabex.android.features.sellerPayments.odiPreferencesForm.model

sealed class OdiPreferencesFormLoadState {
    object Initial : OdiPreferencesFormLoadState()
    object Error : OdiPreferencesFormLoadState()
    object Loading : OdiPreferencesFormLoadState()
    object Data : OdiPreferencesFormLoadState()
}
