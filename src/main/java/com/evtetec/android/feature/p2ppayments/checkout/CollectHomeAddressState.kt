/*
 * Suspends while showing each home-address state the view model emits in the homeAddress view.
 */
package com.evtetec.android.feature.p2ppayments.checkout

import unnamed.CheckoutBinding

internal suspend fun CheckoutActivity.collectHomeAddressState(binding: CheckoutBinding) =
    viewModel.homeAddressState.collect { binding.homeAddress.show(it) }
