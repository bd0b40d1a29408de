/*
 * Provides an action handler that accepts any Action and ignores it without effect.
 */
package com.evtetec.android.feature.p2ppayments.buynow.sold

import com.evtetec.android.feature.p2ppayments.buynow.sold.BuyNowSoldModalViewModel.Action

private object PurchaseInfoNoOpAction : (Action) -> Unit {

    override fun invoke(action: Action) {
        // no op
    }
}
