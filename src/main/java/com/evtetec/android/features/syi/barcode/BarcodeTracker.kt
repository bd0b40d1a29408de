/*
 * Reports barcode scan outcomes in the sell flow as analytics events. Each public method supplies
 * a fixed action name and hands off to track. track sets both category dimensions on the shared
 * tracker, then sends the event under the SYI category with no label.
 */
package com.evtetec.android.features.syi.barcode

import com.evtetec.android.base.OpenForTesting
import com.evtetec.android.core.tracking.analytics.CustomDimension
import com.evtetec.android.tracking.analytics.GAEventCategory

import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

@OpenForTesting
internal open class BarcodeTracker {

    private val tracker = MpAnalyticsTracker.get()

    open fun barcodeFound(l1id: Int?, l2id: Int?) = track("BarcodeFound", l1id, l2id)

    open fun barcodeNotFound(l1id: Int?, l2id: Int?) = track("BarcodeNotFound", l1id, l2id)

    open fun barcodeNotSupported(l1id: Int?, l2id: Int?) = track("BarcodeNotSupported", l1id, l2id)

    open fun infoSelected(l1id: Int?, l2id: Int?) = track("BarcodeInfoSelected", l1id, l2id)

    /**
     * A null id becomes the string "null" through Kotlin's nullable toString, so both dimensions
     * are overwritten on every call.
     */
    protected open fun track(action: String, l1id: Int?, l2id: Int?) {
        tracker.set(CustomDimension.CATEGORY_ID_L1, l1id.toString())
        tracker.set(CustomDimension.CATEGORY_ID_L2, l2id.toString())
        tracker.sendEvent(GAEventCategory.SYI, action, null)
    }
}
