package nl.brisabex.android.features.vip

import com.evtetec.android.core.datamodel.CarAttributeGroup
import com.evtetec.android.core.datamodel.vip.VipRefurbishmentInformation
import com.evtetec.android.core.datamodel.vip.VipShippingLabel

import java.util.Collections

import nl.brisabex.android.datamodel.CapiAd
import nl.brisabex.android.datamodel.Features
import nl.brisabex.android.datamodel.MpAd

/*
 * What the ad screen reads of an ad beyond the MpAd interface: from the ad's data where the ad
 * carries it (CapiAd), else the value of an ad without it.
 */

private val viewIntentRegisteredUrns: MutableSet<String> = Collections.synchronizedSet(HashSet())

val MpAd.features: Features?
    get() = (this as? CapiAd)?.features

/**
 * The seller may extend the ad now; cleared once it is extended.
 */
var MpAd.extensionAllowed: Boolean
    get() = isExtensionAllowed
    set(value) {
        (this as? CapiAd)?.flags?.extensionAllowed = value
    }

val MpAd.isBuyItNowEnabled: Boolean
    get() = isBuyNowEnabled

/**
 * The ad data has no expiry or closing state: an ad the backend no longer serves fails to load
 * and the screen shows its error state.
 */
val MpAd.isExpired: Boolean
    get() = false

val MpAd.isClosed: Boolean
    get() = false

val MpAd.isVerifiedRefurbished: Boolean
    get() = refurbishmentInformation != null

val MpAd.refurbishmentInformation: VipRefurbishmentInformation?
    get() = null

val MpAd.shippingLabel: VipShippingLabel?
    get() = (this as? CapiAd)?.shippingLabel

val MpAd.carPersonalLoanInfo: CarPersonalLoanInfo?
    get() = null

/**
 * The ad data carries no car specification groups; the car section then stays empty.
 */
fun MpAd.getCarAttributes(): List<CarAttributeGroup> = emptyList()

/**
 * Whether the view of this ad is registered with the backend in this process.
 */
val MpAd.isViewIntentRegistered: Boolean
    get() = adUrn?.let { viewIntentRegisteredUrns.contains(it) } ?: false

fun MpAd.markViewIntentRegistered() {
    adUrn?.let { viewIntentRegisteredUrns.add(it) }
}
