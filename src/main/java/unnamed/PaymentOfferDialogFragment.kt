/*
 * create stores the ad, the origin and the features in the arguments bundle, and onCreateDialog
 * reads them back to count the features for sale. With none offered, or without an ad, the alert
 * shows only a message and a cancel button. Otherwise it states the count and adds a buy button
 * that launches FeatureFeesActivity for the ad. show displays the dialog under a fixed tag.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import nl.brisabex.android.activity.FeatureFeesActivity
import nl.brisabex.android.datamodel.Features
import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.fragment.PaymentOrigin

/**
 * Offers the seller the paid features of their ad (after placing or extending it); accepting
 * opens the screen where they are bought.
 */
class PaymentOfferDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The arguments must come from create, since requireArguments throws when none were set.
        val args = requireArguments()
        val ad = args.getSerializable(AD) as MpAd?
        val features = args.getSerializable(FEATURES) as Features?
        val offered = features?.countFeaturesForSale() ?: 0
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(AppResourceIds.StringIds.vipBuyFeatures)
            .setNegativeButton(AppResourceIds.StringIds.cancel, null)
        // Both cases give a message without a positive button, so the buy action is only offered
        // when an ad is present.
        if (offered == 0 || ad == null) {
            builder.setMessage(AppResourceIds.StringIds.vipNoFeaturesOffered)
        } else {
            // offered is passed twice, once to choose the plural form and once as the format
            // argument; for example, 2 picks the plural form and shows 2.
            builder.setMessage(resources.getQuantityString(AppResourceIds.PluralIds.vipFeaturesOffered, offered, offered))
            // The origin is read from the arguments at click time; create's origin parameter is
            // non-null, which the cast relies on.
            builder.setPositiveButton(AppResourceIds.StringIds.vipBuyFeatures) { _, _ ->
                startActivity(
                    FeatureFeesActivity.launchForExistingAd(
                        requireContext(), ad, args.getSerializable(ORIGIN) as PaymentOrigin, "VIP", features?.featuresForSale,
                    ),
                )
            }
        }
        return builder.create()
    }

    fun show(activity: FragmentActivity) {
        // Skips showing while the activity is finishing, so no fragment is added to an activity
        // that is going away.
        if (!activity.isFinishing) {
            show(activity.supportFragmentManager, TAG)
        }
    }

    companion object {
        private const val TAG = "PaymentOfferDialogFragment"
        private const val AD = "mpAd"
        private const val FEATURES = "features"
        private const val ORIGIN = "paymentOrigin"

        /**
         * Lets Java callers call create without going through Companion.
         */
        @JvmStatic
        fun create(ad: MpAd, origin: PaymentOrigin, features: Features?): PaymentOfferDialogFragment =
            PaymentOfferDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(AD, ad)
                    putSerializable(ORIGIN, origin)
                    putSerializable(FEATURES, features)
                }
            }
    }
}
