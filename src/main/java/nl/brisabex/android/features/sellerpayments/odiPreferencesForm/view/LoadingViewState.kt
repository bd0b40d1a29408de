/*
 * Two loading flags for the form: whether to show a progress bar and whether to block other views.
 */
package nl.brisabex.android.features.sellerPayments.odiPreferencesForm.view

data class LoadingViewState(val showProgressBar: Boolean, val blockOtherViews: Boolean)
