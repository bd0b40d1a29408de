/*
 * Shows a vertical panel with a pay button labelled with a euro total and an optional post-ad
 * button. Callers push a State through update, which sets the enabled flags, label and visibility
 * and rebinds both click handlers. Clicks go to the listener and do nothing while it is null.
 */
package nl.brisabex.android.payment.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import nl.brisabex.android.utils.PriceUtils
import nl.brisabex.android.R

class PaymentButtonPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * These lookups are lazy, so findViewById runs only after init has inflated the layout into
     * this view.
     */
    private val postAdButtonView by lazy { findViewById<View>(R.id.postAdButtonView) }
    private val payButtonView by lazy { findViewById<View>(R.id.payButtonView) }
    private val payButtonTextView by lazy { findViewById<TextView>(R.id.payButtonTextView) }

    var listener: Listener? = null

    init {
        inflate(context, R.layout.payment_button_panel, this)
        setBackgroundResource(R.color.backgroundDefault)
        orientation = VERTICAL

    }

    fun update(state: State) {
        isEnabled = state.enabled
        payButtonView.isEnabled = state.enabled
        payButtonTextView.text = context.getString(R.string.payWith, PriceUtils.centsToEuroString(state.total))
        postAdButtonView.visibility = if (state.postAdVisibility) View.VISIBLE else View.GONE

        // The handler is replaced on every update, so a click reports the isOcp and method of the
        // latest State.
        payButtonView.setOnClickListener {
            listener?.onPayButtonClick(state.isOcp, state.ocpPaymentMethod)
        }

        postAdButtonView.setOnClickListener {
            listener?.onPostAdButtonClick()
        }
    }

    interface Listener {
        fun onPayButtonClick(isOcp: Boolean, ocpPaymentMethod: String?)
        fun onPostAdButtonClick()
    }

    class State(
        val enabled: Boolean,
        val total: Long,
        val postAdVisibility: Boolean,
        val isOcp: Boolean,
        val ocpPaymentMethod: String?
    )
}
