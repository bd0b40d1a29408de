package nl.brisabex.android.fragment.dialog.termsandconditions

import android.app.Dialog
import android.os.Bundle
import android.webkit.URLUtil
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import nl.brisabex.android.R

/**
 * Shows a seller's terms and conditions page from the address it is given.
 */
class SellerTermsAndConditionDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val source = requireArguments().getString(EXTRA_SOURCE).orEmpty()
        val webView = WebView(requireContext())
        if (URLUtil.isNetworkUrl(source)) {
            webView.loadUrl(source)
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.sellerTermsAndConditionsTitle)
            .setView(webView)
            .setPositiveButton(R.string.close, null)
            .create()
    }

    companion object {
        private const val EXTRA_SOURCE = "extra_source"
        private const val TAG = "SellerTermsAndConditionDialog"

        @JvmStatic
        fun show(source: String, fragmentManager: FragmentManager) {
            SellerTermsAndConditionDialog().apply {
                arguments = Bundle().apply { putString(EXTRA_SOURCE, source) }
            }.show(fragmentManager, TAG)
        }
    }
}
