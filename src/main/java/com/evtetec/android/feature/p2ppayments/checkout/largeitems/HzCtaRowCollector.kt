/*
 * Forwards each emitted row view state, unchanged, to showHzCtaRow together with the row given at
 * construction.
 */
package com.evtetec.android.feature.p2ppayments.checkout.largeitems

import com.evtetec.android.feature.p2ppayments.view.HzCtaRow

import kotlinx.coroutines.flow.FlowCollector

internal class HzCtaRowCollector(
    private val row: HzCtaRow,
) : FlowCollector<HzCtaRow.ViewState> {

    override suspend fun emit(value: HzCtaRow.ViewState) {
        showHzCtaRow(row, value)
    }
}
