/*
 * Passes each home address state the view model emits straight to the address view's show method.
 */
package com.evtetec.android.feature.p2ppayments.checkout.largeitems

import unnamed.LargeItemsCheckoutBinding

suspend fun LargeItemsCheckoutActivity.collectHomeAddress(binding: LargeItemsCheckoutBinding) {
    viewModel.homeAddressState.collect(binding.homeAddress::show)
}
