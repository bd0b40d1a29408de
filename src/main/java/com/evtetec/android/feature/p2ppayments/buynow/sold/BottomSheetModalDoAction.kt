/*
 * Wraps an action callback as a parameterless function that sends BackPressAction to it on each
 * call.
 */
package com.evtetec.android.feature.p2ppayments.buynow.sold

import com.evtetec.android.feature.p2ppayments.buynow.sold.BuyNowSoldModalViewModel.Action

private class BottomSheetModalDoAction(
    private val doAction: (Action) -> Unit,
) : () -> Unit {

    override fun invoke() {
        doAction(Action.BackPressAction)
    }
}
