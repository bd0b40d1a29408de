/*
 * Supplies this app's fixed set of feature switches by overriding the FeatureMatrix properties.
 * Most getters return a constant, but hasEscrow asks abbaController.isEscrowEnabled() on every
 * read, so its answer can change while the app runs. The payment request and proposal lists both
 * return one list that is built once, while the system message list is rebuilt on each read.
 */
package nl.brisabex.android.datamodel

import androidx.compose.runtime.internal.StabilityInferred
import nl.brisabex.android.chat.systemmsg.SystemMessageFeature
import nl.brisabex.android.config.FeatureMatrix
import nl.brisabex.android.datamodel.chat.payment.PaymentMessageFeature

@StabilityInferred(parameters = 0)
object TenantFeatureMatrix : FeatureMatrix() {

    /**
     * Built once when the object is first initialized and returned by both paymentRequestFeatures
     * and paymentProposalFeatures, so both return the same list instance. The map keeps the order
     * ESCROW, SHIPPING, BUYER_PROTECTION.
     */
    private val paymentMessageFeatures = listOf(
        PaymentMessageFeature.ESCROW,
        PaymentMessageFeature.SHIPPING,
        PaymentMessageFeature.BUYER_PROTECTION
    ).map(PaymentMessageFeature::value)

    override val askForReviews: Boolean
        get() = true

    override val shouldShowSyiAlcoholWarning: Boolean
        get() = true

    override val hasAddressSharing: Boolean
        get() = true

    /**
     * This is the only switch here that is not a constant, because it is worked out each time it
     * is read.
     */
    override val hasEscrow: Boolean
        get() = abbaController.isEscrowEnabled()

    override val hasLanguagePromotion: Boolean
        get() = true

    override val hasLicensePlateDetection: Boolean
        get() = true

    override val hasUserZoomSurveyMyAds: Boolean
        get() = true

    override val hasVideoForBuyers: Boolean
        get() = true

    override val videoInSyiEnabled: Boolean
        get() = true

    override val hasMultilingualSyi: Boolean
        get() = false

    override val needsBff: Boolean
        get() = false

    override val hasForSaleAroundYou: Boolean
        get() = true

    override val supportsMultipleSearchLanguages: Boolean
        get() = false

    override val isSendingShippingProposalEnabled: Boolean
        get() = true

    override val isSendingShippingRequestEnabled: Boolean
        get() = true

    override val hasPostNLShipping: Boolean
        get() = true

    override val isSyiBoosterEnabled: Boolean
        get() = true

    override val isMapSearchEasterEggSupported: Boolean
        get() = true

    override val isChristmasEasterEggSupported: Boolean
        get() = true

    override val hasPaymentsInMessaging: Boolean
        get() = true

    override val paymentRequestFeatures: List<String>
        get() = paymentMessageFeatures

    override val paymentProposalFeatures: List<String>
        get() = paymentMessageFeatures

    /**
     * Unlike paymentMessageFeatures, each read builds a new list of the four feature values.
     */
    override val systemMessageFeatures: List<String>
        get() = listOf(
            SystemMessageFeature.TEXT,
            SystemMessageFeature.INFORMATION,
            SystemMessageFeature.ACTIONS,
            SystemMessageFeature.BARCODE_C128
        ).map(SystemMessageFeature::value)

    override val canShowSmbBundlesSocialProof: Boolean
        get() = true

    override val isAdTranslationEnabled: Boolean
        get() = false

    override val hasBuyerProtection: Boolean
        get() = true

    override val hasCarFinancing: Boolean
        get() = true

    /**
     * This is a stored Boolean, set once when the object is initialized, rather than a getter.
     */
    override val allowsNoboTracking = true
}
