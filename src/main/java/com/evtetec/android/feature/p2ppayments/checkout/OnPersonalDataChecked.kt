/*
 * Forwards the checkbox's checked value to the view model, wrapped in a CheckboxToggled.
 */
package com.evtetec.android.feature.p2ppayments.checkout

internal fun CheckoutActivity.onPersonalDataChecked(checked: Boolean) {
    viewModel.perform(SellerProfileEditState.CheckboxToggled(checked))
}
