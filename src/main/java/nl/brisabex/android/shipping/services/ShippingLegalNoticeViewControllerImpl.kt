/*
 * Provides a legal notice controller whose setup does nothing with the view it is passed.
 */
package nl.brisabex.android.shipping.services

import android.widget.TextView

class ShippingLegalNoticeViewControllerImpl : ShippingLegalNoticeViewController {

    override fun setupLegalNotice(view: TextView) {
        // no-op
    }

}
