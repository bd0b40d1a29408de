/*
 * Sends an SYI analytics event for each barcode scan outcome. Each event is tagged with two
 * category ids as custom dimensions.
 */
package nl.brisabex.android.features.syi.barcode

import com.evtetec.android.core.tracking.analytics.CustomDimension
import com.evtetec.android.tracking.GAEventCategory

import nl.brisabex.android.OpenForTesting
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

@OpenForTesting
class BarcodeTracker {
    private val tracker: MpAnalyticsTracker = MpAnalyticsTracker.get()

    fun barcodeFound(l1id: Int?, l2id: Int?) =
        track("BarcodeFound", l1id, l2id)

    fun barcodeNotFound(l1id: Int?, l2id: Int?) =
        track("BarcodeNotFound", l1id, l2id)

    fun barcodeNotSupported(l1id: Int?, l2id: Int?) =
        track("BarcodeNotSupported", l1id, l2id)

    fun infoSelected(l1id: Int?, l2id: Int?) =
        track("BarcodeInfoSelected", l1id, l2id)

    /**
     * Sets both dimensions before sending, so the event carries them. A null id is sent as the
     * text "null".
     */
    protected fun track(action: String, l1id: Int?, l2id: Int?) {
        tracker.set(CustomDimension.CATEGORY_ID_L1, l1id.toString())
        tracker.set(CustomDimension.CATEGORY_ID_L2, l2id.toString())
        tracker.sendEvent(GAEventCategory.SYI, action, null)
    }
}
