/*
 * Collects Boolean values into the SEPA info link's visibility: true shows it, false sets it to
 * GONE.
 */
package com.evtetec.android.feature.p2ppayments.checkout.largeitems

import androidx.core.view.isVisible
import kotlinx.coroutines.flow.FlowCollector
import unnamed.LargeItemsCheckoutBinding

internal class SepaInfoVisibilityCollector(
    private val binding: LargeItemsCheckoutBinding,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        binding.sepaInfoLink.isVisible = value
    }
}
