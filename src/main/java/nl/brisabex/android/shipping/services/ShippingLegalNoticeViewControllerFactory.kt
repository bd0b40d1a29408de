/*
 * Returns a fresh legal notice controller instance on each create call.
 */
package nl.brisabex.android.shipping.services

class ShippingLegalNoticeViewControllerFactory {

    fun create(): ShippingLegalNoticeViewController {
        return ShippingLegalNoticeViewControllerImpl()
    }

}
