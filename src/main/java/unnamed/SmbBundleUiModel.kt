package unnamed

import nl.brisabex.android.features.smbbundles.view.model.SmbBundleFeatureUiModel
import nl.brisabex.android.features.smbbundles.view.model.SmbBundleType

/**
 * A bundle card of the bundles screen, as SmbBundlesViewModel builds it from the server's bundle:
 * title and icon (also its tab), description, discount, full and discounted price, tagline (the
 * period), the price's text colour and the select button's text and state, and its features.
 */
data class SmbBundleUiModel(
    val bundleType: SmbBundleType,
    val bundleTitle: String,
    val bundleIcon: Int,
    val description: String,
    val discount: String?,
    val fullPrice: String,
    val price: String?,
    val tagline: String?,
    val textColor: Int,
    val selectButton: String,
    val selectButtonEnabled: Boolean,
    val features: List<SmbBundleFeatureUiModel>
)
