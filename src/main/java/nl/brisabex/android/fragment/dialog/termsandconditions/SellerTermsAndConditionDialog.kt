/*
 * Shows a seller's terms in a WebView inside an alert. If URLUtil treats the one argument as an
 * http or https address, the page loads directly. Otherwise the argument is sent as the seller id
 * to the terms endpoint. When the reply arrives, the returned HTML or an error text is loaded. The
 * pending request is kept in call so that onDestroy can cancel it.
 */
package nl.brisabex.android.fragment.dialog.termsandconditions

import android.app.Dialog
import android.os.Bundle
import android.webkit.URLUtil
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import nl.brisabex.android.R
import nl.brisabex.android.activity.seller.TermsAndConditions
import nl.brisabex.android.apis.ApiProvider
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shows a seller's terms and conditions: the page at the given address, or, given the seller's id,
 * the terms the seller filed with their profile.
 */
class SellerTermsAndConditionDialog : DialogFragment() {

    /**
     * Stays null when the source was a web address; only the request path sets it.
     */
    private var call: Call<TermsAndConditions>? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws when the fragment was made without show; a missing source is
        // read as empty.
        val source = requireArguments().getString(EXTRA_SOURCE).orEmpty()
        val webView = WebView(requireContext())
        // isNetworkUrl is true for http and https addresses. Anything else, such as a plain id, is
        // requested from the API.
        if (URLUtil.isNetworkUrl(source)) {
            webView.loadUrl(source)
        } else {
            call = ApiProvider.getInstance().mergedApi.bffApiService.getSellerTermsAndConditions(source).also {
                it.enqueue(object : Callback<TermsAndConditions> {
                    override fun onResponse(call: Call<TermsAndConditions>, response: Response<TermsAndConditions>) {
                        val terms = response.body()?.termsAndConditions
                        // A successful reply whose body has no terms shows the connection error,
                        // the same as an HTTP error status.
                        if (response.isSuccessful && terms != null) {
                            webView.loadDataWithBaseURL(null, terms, "text/html", "utf-8", null)
                        } else {
                            webView.loadDataWithBaseURL(null, getString(R.string.noConnectionError), "text/plain", "utf-8", null)
                        }
                    }

                    override fun onFailure(call: Call<TermsAndConditions>, t: Throwable) {
                        // Cancelling in onDestroy also ends in onFailure. The check keeps that
                        // from loading into the WebView and from calling getString once the
                        // fragment is detached, where it would throw.
                        if (!call.isCanceled) {
                            webView.loadDataWithBaseURL(null, getString(R.string.noConnectionError), "text/plain", "utf-8", null)
                        }
                    }
                })
            }
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.sellerTermsAndConditionsTitle)
            .setView(webView)
            .setPositiveButton(R.string.close, null)
            .create()
    }

    /**
     * Cancels the request when the fragment goes away. A cancelled request reports to onFailure,
     * which ignores it.
     */
    override fun onDestroy() {
        call?.cancel()
        super.onDestroy()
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
