/*
 * Passes each explanation state the view model emits to textOrGone, together with the
 * personalDataExplanation view, suspending while it collects.
 */
package com.evtetec.android.feature.p2ppayments.checkout

import unnamed.CheckoutBinding
import unnamed.textOrGone

internal suspend fun CheckoutActivity.collectPersonalDataExplanation(binding: CheckoutBinding) {
    viewModel.personalDataExplanationState.collect {
        textOrGone(binding.personalDataExplanation, it)
    }
}
