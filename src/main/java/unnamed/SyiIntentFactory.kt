/*
 * Builds action intents for listing screens, each named by a horizon action string with its inputs
 * as extras. The openSyi overloads and restoreLastSyi all funnel into the Bundle variant. That
 * variant is the only one that adds FLAG_ACTIVITY_SINGLE_TOP, so an instance already on top is
 * reused rather than stacked. The other builders return a bare HzActionIntent with only their
 * extras.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.evtetec.android.core.navigation.HzActionIntent
import com.evtetec.android.core.navigation.feature.syi.putNullableLong
import kotlin.jvm.JvmStatic

@Suppress("unused")
object SyiIntentFactory {

    fun openSyi(originalAdUrn: String, status: String?): Intent {
        val extras = Bundle()
        extras.putString("horizon.syi.orig.ad.urn", originalAdUrn)
        extras.putString("horizon.syi.orig.ad.status", status)
        return openSyi(extras)
    }

    @JvmStatic
    fun openSyi(draftId: Long? = null): Intent = openSyi(
        Bundle().apply {
            putNullableLong("horizon.syi.draft.id", draftId)
        },
    )

    @JvmStatic
    fun openSyi(extras: Bundle): Intent = HzActionIntent("horizon.action.syi.open")
        .putExtras(extras)
        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

    @JvmStatic
    fun openIm(): HzActionIntent = HzActionIntent("horizon.action.im.open")

    /**
     * Unlike openSyi, the draft id here goes straight into the intent rather than into a Bundle,
     * and no single-top flag is set.
     */
    @JvmStatic
    fun openImSyi(draftId: Long? = null, imSyiData: Parcelable?): Intent = HzActionIntent("horizon.action.imsyi.open")
        .putExtra("horizon.syi.draft.id", draftId)
        .putExtra("horizon.imsyi.data", imSyiData)

    /**
     * openAttributes defaults to false but is always written, so the receiver always finds all
     * three keys.
     */
    @JvmStatic
    fun openRyi(adUrn: String, unreserve: Boolean, openAttributes: Boolean = false): Intent =
        HzActionIntent("horizon.action.ryi.open")
            .putExtra("horizon.ad.urn", adUrn)
            .putExtra("horizon.syi.unreserve", unreserve)
            .putExtra("horizon.syi.open.attributes", openAttributes)

    @JvmStatic
    fun openWhatsAppFraud(): HzActionIntent = HzActionIntent("horizon.action.syi.whatsappfraud.open")

    @JvmStatic
    fun restoreLastSyi(): Intent = openSyi(
        Bundle().apply { putBoolean("horizon.syi.restore.last", true) },
    )

    fun openBarcodeScanner(isBook: Boolean, l1Id: Int?, l2Id: Int?): Intent =
        HzActionIntent("horizon.action.barcode.scanner.open")
            .putExtra("horizon.syi.l1id", l1Id)
            .putExtra("horizon.syi.l2id", l2Id)
            .putExtra("horizon.syi.is.book", isBook)

    fun openVipComparison(urn: String): Intent =
        HzActionIntent("horizon.action.syi.vipcomparison.open")
            .putExtra("horizon.ad.urn", urn)
}
