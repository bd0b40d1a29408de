package nl.brisabex.android.config

import androidx.annotation.VisibleForTesting
import com.evtetec.android.core.labs.AbbaTestController
import nl.brisabex.android.MpApplication
import nl.brisabex.android.datamodel.TenantFeatureMatrix

/**
 * A per-tenant set of feature switches. Subclasses supply every flag, and callers reach the active
 * set through instance().
 */
abstract class FeatureMatrix {

    companion object {

        /**
         * A process-wide holder that starts as TenantFeatureMatrix and changes only through set.
         */
        private var featureMatrix: FeatureMatrix = TenantFeatureMatrix

        /**
         * JvmStatic lets Java callers write FeatureMatrix.instance() without going through
         * Companion.
         */
        @JvmStatic
        fun instance(): FeatureMatrix = featureMatrix

        /**
         * For tests only. It swaps the matrix for every later instance() call in the process, so a
         * replaced matrix stays active until set is called again.
         */
        @VisibleForTesting
        fun set(matrix: FeatureMatrix) {
            // Objects that captured instance() earlier, such as a default BuyerProtectionConfig
            // argument, keep the previous matrix.
            featureMatrix = matrix
        }
    }

    /**
     * Retrieve an AbbaTestController to evaluate AB test features
     *
     * @return AbbaTestController used to check and evaluate AB tests & features
     */
    val abbaController: AbbaTestController
        get() = MpApplication.getAbbaTestController()

    /**
     * Has Buyer Protection support
     *
     * @return true if Buyer Protection is supported
     */
    abstract val hasBuyerProtection: Boolean

    /**
     * Has PostNL support
     *
     * @return true if PostNL is supported
     */
    abstract val hasPostNLShipping: Boolean

    /**
     * Determines if payments in messaging are supported
     */
    abstract val hasPaymentsInMessaging: Boolean

    /**
     * Retrieves the payment request specific feature support
     *
     * @return availability of payment request specific features
     */
    abstract val paymentRequestFeatures: List<String>

    /**
     * Retrieves the payment proposal specific feature support
     *
     * @return availability of payment proposal specific features
     */
    abstract val paymentProposalFeatures: List<String>

    /**
     * Retrieves the system message specific feature support
     *
     * @return availability of system message specific features
     */
    abstract val systemMessageFeatures: List<String>

    /**
     * Determines if we should ask for reviews
     *
     * @return availability of asking for reviews functionality
     */
    abstract val askForReviews: Boolean

    /**
     * Determines if we have Escrow
     *
     * @return availability of escrow
     */
    abstract val hasEscrow: Boolean

    /**
     * Determines if we have Language Promotion for categories
     *
     * @return availability of Language Promotion
     */
    abstract val hasLanguagePromotion: Boolean

    /**
     * Determines if we are allowed to use NOBO
     *
     * @return true if NOBO tracking is allowed
     */
    abstract val allowsNoboTracking: Boolean

    /**
     * Determines if we should show the social proof banner on the SMB bundles
     *
     * @return true if bundles should show a social proof banner
     */
    abstract val canShowSmbBundlesSocialProof: Boolean

    /**
     * Returns true if the current variant has video for buyers enabled
     */
    abstract val hasVideoForBuyers: Boolean

    /**
     * Determine if we are allowed to add videos in SYI
     *
     * @return true if video in SYI is supported
     */
    abstract val videoInSyiEnabled: Boolean

    /**
     * Determine if the BFF is needed
     *
     * @return true if the BFF is needed
     */
    abstract val needsBff: Boolean

    /**
     * Determine if we should show the warning upon adding an alcohol related ad in SYI
     *
     * @return true if we should show the warning
     */
    abstract val shouldShowSyiAlcoholWarning: Boolean

    /**
     * Determine if the SYI Booster should be shown
     *
     * @return true if the SYI Booster is enabled
     */
    abstract val isSyiBoosterEnabled: Boolean

    /**
     * Determine if the support for multilingual search is present.
     *
     * @return true if we support multiple search languages.
     */
    abstract val supportsMultipleSearchLanguages: Boolean

    /**
     * Determine if multilingual SYI is enabled
     */
    abstract val hasMultilingualSyi: Boolean

    /**
     * Determine if address sharing is currently enabled
     */
    abstract val hasAddressSharing: Boolean

    /**
     * Determine if sending shipping proposals is enabled
     */
    abstract val isSendingShippingProposalEnabled: Boolean

    /**
     * Determines if shipping requests are currently enabled or not.
     */
    abstract val isSendingShippingRequestEnabled: Boolean

    /**
     * Determines if we should show car financing options in the flow
     */
    abstract val hasCarFinancing: Boolean

    /**
     * Determines if we should show For Sale Around You
     */
    abstract val hasForSaleAroundYou: Boolean

    /**
     * Determines if we should enable / allow the easter egg for Christmas mode
     */
    abstract val isChristmasEasterEggSupported: Boolean

    /**
     * Determines if we should enable / allow the map search easter egg
     */
    abstract val isMapSearchEasterEggSupported: Boolean

    /**
     * Determines if UserZoom surveys for the "my ads" page are enabled
     */
    abstract val hasUserZoomSurveyMyAds: Boolean

    /**
     * Determines if we should use license plate recognition
     */
    abstract val hasLicensePlateDetection: Boolean

    /**
     * Determines if we should use the ad translation feature.
     */
    abstract val isAdTranslationEnabled: Boolean
}
