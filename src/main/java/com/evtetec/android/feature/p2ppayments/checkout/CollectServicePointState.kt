/*
 * Shows each service-point state from the view model in the servicePoint view; returns only when
 * the flow completes.
 */
package com.evtetec.android.feature.p2ppayments.checkout

import unnamed.CheckoutBinding

internal suspend fun CheckoutActivity.collectServicePointState(binding: CheckoutBinding) =
    viewModel.servicePointState.collect { binding.servicePoint.show(it) }
