package nl.brisabex.android.shipping.services

import android.widget.TextView

/**
 * Obtained through ShippingLegalNoticeViewControllerFactory.
 */
interface ShippingLegalNoticeViewController {

    /**
     * Sets up the legal notice view to display legal notices.
     *
     * @param view [TextView] to show notice in
     */
    fun setupLegalNotice(view: TextView)
}
