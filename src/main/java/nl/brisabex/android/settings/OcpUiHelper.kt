/*
 * Switches the child views of an inflated layout between four display states: error, loading,
 * hidden and opted-in. Every view is looked up once, in the constructor, so the view passed in
 * must already contain all these ids. showError, showLoading and showOptedIn each set the
 * visibility of every looked-up view, so whichever of them runs last decides the state.
 * showNotOptedIn touches only the container.
 */
package nl.brisabex.android.settings

import android.view.View
import android.widget.TextView

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.datamodel.settings.OcpInfo

import nl.brisabex.android.R

class OcpUiHelper(view: View) {
    /**
     * Each property has a non-null type, so an id missing from the layout makes construction throw
     * instead of failing later.
     */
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
        // optIntTextView is set to GONE in every state method, so none of them ever shows it.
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
        // Child visibilities keep whatever an earlier call set, and the next state call resets
        // them.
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
        // The info view appears only when a real payment method name is shown; null or "" hides
        // it.
        infoView.visibility = if (paymentMethod.isNullOrEmpty()) View.GONE else View.VISIBLE
        optOutButton.visibility = View.VISIBLE
        optOutTextView.visibility = View.VISIBLE
        loadingView.visibility = View.GONE
        errorView.visibility = View.GONE

        // Example: null gives the translated R.string.active label, while "iDEAL" is shown as it
        // is.
        val paymentMethodText = if (paymentMethod.isNullOrEmpty()) stringProvider.getTranslatedString(R.string.active) else paymentMethod
        paymentMethodView.text = paymentMethodText

        // Both listeners are replaced on each call, so repeated calls never stack handlers.
        infoView.setOnClickListener(infoClickListener)
        optOutButton.setOnClickListener(optOutClickListener)
    }
}
