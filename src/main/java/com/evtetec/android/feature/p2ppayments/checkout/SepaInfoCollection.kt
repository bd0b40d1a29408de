package com.evtetec.android.feature.p2ppayments.checkout

import android.view.View
import unnamed.CheckoutBinding

/**
 * Sepa info view.
 */
internal suspend fun CheckoutActivity.collectSepaInfo(binding: CheckoutBinding) =
    viewModel.sepaInfoState.collect { isVisible ->
        binding.sepaInfoLink.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
