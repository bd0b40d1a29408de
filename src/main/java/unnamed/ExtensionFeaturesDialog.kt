/*
 * Builds the confirmation dialog for an extended ad. create keeps the ad, payment origin and
 * features, and show puts up the question. The positive button starts the feature fees screen for
 * that ad, with the origin, the source "extension" and the features still for sale. The negative
 * button only closes the dialog.
 */
package unnamed

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import nl.brisabex.android.activity.FeatureFeesActivity
import nl.brisabex.android.datamodel.Features
import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.fragment.PaymentOrigin

/** After an ad was extended: offers the features it can still buy, opening the feature fees screen for them. */
class ExtensionFeaturesDialog private constructor(
    private val ad: MpAd,
    private val paymentOrigin: PaymentOrigin,
    private val features: Features,
) {

    fun show(activity: FragmentActivity) {
        AlertDialog.Builder(activity)
            .setMessage(ResourceIds.string.myAdsExtendedOfferFeatures)
            .setPositiveButton(ResourceIds.string.myAdsFeatures) { _, _ ->
                activity.startActivity(
                    FeatureFeesActivity.launchForExistingAd(activity, ad, paymentOrigin, "extension", features.featuresForSale),
                )
            }
            .setNegativeButton(ResourceIds.string.cancel, null)
            .show()
    }

    /**
     * The constructor is private, so create is the only way to build one.
     */
    companion object {
        fun create(ad: MpAd, paymentOrigin: PaymentOrigin, features: Features) = ExtensionFeaturesDialog(ad, paymentOrigin, features)
    }
}
