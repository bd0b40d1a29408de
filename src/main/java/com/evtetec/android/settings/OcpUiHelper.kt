/*
 * Switches a one-click payment section between error, loading, hidden and opted-in displays by
 * toggling views looked up once from the root view passed in. The error, loading and opted-in
 * methods each set the visibility of every view, so they can follow one another in any order. Only
 * the opted-in display also fills in text and attaches click listeners.
 */
package com.evtetec.android.settings

import android.view.View
import android.widget.TextView

import com.evtetec.android.base.StringProvider

class OcpUiHelper(view: View) {
    private val container: View = view.findViewById(R.id.oneClickContainer)
    private val optIntTextView: View = view.findViewById(R.id.optInText)
    private val paymentMethodView: TextView = view.findViewById(R.id.ocpPaymentMethod)
    private val infoView: View = view.findViewById(R.id.ocpInfo)
    private val optOutButton: View = view.findViewById(R.id.optOutButton)
    private val optOutTextView: View = view.findViewById(R.id.optOutInfo)
    private val loadingView: View = view.findViewById(R.id.onecClickStatusLoading)
    private val errorView: View = view.findViewById(R.id.optInStatusUpdateError)

    fun showError() {
        container.visibility = View.VISIBLE
        optIntTextView.visibility = View.GONE
        paymentMethodView.visibility = View.GONE
        infoView.visibility = View.GONE
        optOutButton.visibility = View.GONE
        optOutTextView.visibility = View.GONE
        loadingView.visibility = View.GONE
        errorView.visibility = View.VISIBLE
    }

    fun showLoading() {
        container.visibility = View.VISIBLE
        optIntTextView.visibility = View.GONE
        paymentMethodView.visibility = View.GONE
        infoView.visibility = View.GONE
        optOutButton.visibility = View.GONE
        optOutTextView.visibility = View.GONE
        loadingView.visibility = View.VISIBLE
        errorView.visibility = View.GONE
    }

    fun showNotOptedIn() {
        // Only the container is hidden; the other views keep whatever visibility the previous call
        // gave them.
        container.visibility = View.GONE
    }

    fun showOptedIn(
        stringProvider: StringProvider,
        paymentMethod: String?,
        infoClickListener: View.OnClickListener,
        optOutClickListener: View.OnClickListener
    ) {
        container.visibility = View.VISIBLE
        optIntTextView.visibility = View.GONE
        paymentMethodView.visibility = View.VISIBLE
        // The info view appears only when a payment method is given. For null or empty input it is
        // hidden, and the text below falls back to the translated active string.
        infoView.visibility =
            if (paymentMethod.isNullOrEmpty()) View.GONE else View.VISIBLE
        optOutButton.visibility = View.VISIBLE
        optOutTextView.visibility = View.VISIBLE
        loadingView.visibility = View.GONE
        errorView.visibility = View.GONE
        paymentMethodView.text = paymentMethod.takeUnless { it.isNullOrEmpty() }
            ?: stringProvider.getTranslatedString(R.string.active)
        // setOnClickListener replaces any earlier listener, so repeated calls leave only the
        // latest pair attached.
        infoView.setOnClickListener(infoClickListener)
        optOutButton.setOnClickListener(optOutClickListener)
    }
}
