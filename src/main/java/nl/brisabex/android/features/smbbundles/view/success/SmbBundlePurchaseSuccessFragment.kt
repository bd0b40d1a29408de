/*
 * Shows the success screen for the bundle type passed in its arguments. getInstance stores the
 * type's string under a private key, and onViewCreated reads it back with SmbBundleType.valueOf,
 * which works because each type string equals its constant's name.
 */
package nl.brisabex.android.features.smbbundles.view.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import nl.brisabex.android.R
import nl.brisabex.android.features.smbbundles.view.model.SmbBundleType

/**
 * Shown once a bundle's payment succeeded: says which bundle the seller now has; its button closes
 * the bundles screen.
 */
class SmbBundlePurchaseSuccessFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_smb_bundle_purchase_success, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the fragment was built without getInstance: requireArguments throws when there
        // are no arguments, !! throws on a missing key, and valueOf throws on a string that names
        // no constant.
        val bundleType = SmbBundleType.valueOf(requireArguments().getString(BUNDLE_TYPE)!!)
        val bundleName = getString(
            when (bundleType) {
                SmbBundleType.BASIC -> R.string.smbBundleTypeBasic
                SmbBundleType.PLUS -> R.string.smbBundleTypePlus
            }
        )
        view.findViewById<TextView>(R.id.smbBundlePurchaseSuccessTitle).text =
            getString(R.string.smbBundlePurchaseSuccessTitle, bundleName)
        // finish ends the hosting activity, not just this fragment.
        view.findViewById<View>(R.id.smbBundlePurchaseSuccessButton).setOnClickListener { requireActivity().finish() }
    }

    companion object {
        private const val BUNDLE_TYPE = "bundleType"

        @JvmStatic
        fun getInstance(bundleType: SmbBundleType) = SmbBundlePurchaseSuccessFragment().apply {
            arguments = Bundle().apply { putString(BUNDLE_TYPE, bundleType.type) }
        }
    }
}
