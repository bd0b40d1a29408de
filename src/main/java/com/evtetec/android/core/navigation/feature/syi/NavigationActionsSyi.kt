/*
 * Builds intents for the syi, imsyi, ryi, barcode scanner and related screens. Every openSyi
 * overload and restoreLastSyi pack their data into a Bundle and pass it to openSyi(extras), which
 * is the only builder that sets FLAG_ACTIVITY_SINGLE_TOP; the other builders put their extras
 * directly on the intent.
 */
package com.evtetec.android.core.navigation.feature.syi

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.evtetec.android.core.navigation.HzActionIntent

object NavigationActionsSyi {

    @JvmStatic
    fun openIm() = HzActionIntent("horizon.action.im.open")

    @JvmStatic
    fun openImSyi(draftId: Long? = null, imData: Parcelable?): Intent =
        HzActionIntent("horizon.action.imsyi.open").apply {
            putExtra("horizon.syi.draft.id", draftId)
            putExtra("horizon.imsyi.data", imData)
        }

    @JvmStatic
    fun openRyi(
        adUrn: String,
        isUnreserveFlow: Boolean,
        openAttributes: Boolean = false,
    ): Intent =
        HzActionIntent("horizon.action.ryi.open").apply {
            putExtra("horizon.ad.urn", adUrn)
            putExtra("horizon.syi.unreserve", isUnreserveFlow)
            putExtra("horizon.syi.open.attributes", openAttributes)
        }

    @JvmStatic
    fun openWhatsAppFraud() = HzActionIntent("horizon.action.syi.whatsappfraud.open")

    @JvmStatic
    fun restoreLastSyi() = openSyi(Bundle().apply {
        putBoolean("horizon.syi.restore.last", true)
    })

    fun openBarcodeScanner(
        isBook: Boolean,
        l1id: Int?,
        l2id: Int?,
    ): Intent =
        HzActionIntent("horizon.action.barcode.scanner.open").apply {
            putExtra("horizon.syi.l1id", l1id)
            putExtra("horizon.syi.l2id", l2id)
            putExtra("horizon.syi.is.book", isBook)
        }

    @JvmStatic
    fun openSyi(originalAdUrn: String, originalAdStatus: String?): Intent =
        openSyi(Bundle().apply {
            putString("horizon.syi.orig.ad.urn", originalAdUrn)
            putString("horizon.syi.orig.ad.status", originalAdStatus)
        })

    @JvmStatic
    fun openSyi(draftId: Long? = null): Intent =
        openSyi(Bundle().apply {
            putNullableLong("horizon.syi.draft.id", draftId)
        })

    @JvmStatic
    fun openSyi(extras: Bundle): Intent = HzActionIntent("horizon.action.syi.open").apply {
        putExtras(extras)
        // With SINGLE_TOP, a syi screen already on top of its task receives the intent in
        // onNewIntent rather than a new instance being created.
        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }
}
