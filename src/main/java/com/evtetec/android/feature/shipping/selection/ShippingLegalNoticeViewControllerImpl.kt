/*
 * Implements the legal notice setup as a no-op that leaves the given text view unchanged.
 */
package com.evtetec.android.feature.shipping.selection

import android.widget.TextView

class ShippingLegalNoticeViewControllerImpl : ShippingLegalNoticeViewController {
    override fun setupLegalNotice(view: TextView) = Unit
}
