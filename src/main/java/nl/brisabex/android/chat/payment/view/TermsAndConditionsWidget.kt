package nl.brisabex.android.chat.payment.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView

/**
 * The terms a payment is made under, shown above its button: the payment terms, and where they
 * apply the buyer protection terms and the terms of the shipping service. A tap opens the terms
 * through the callback.
 */
class TermsAndConditionsWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * The terms a state links to.
     */
    sealed class Link {
        object Payment : Link()

        object BuyerProtection : Link()

        class Shipping(val url: String?) : Link()
    }

    /**
     * The text to show and the terms it links to, the payment terms first.
     */
    sealed class ViewState(@StringRes val messageStringResource: Int, val links: List<Link>) {

        class Payment(@StringRes messageStringResource: Int) :
            ViewState(messageStringResource, listOf(Link.Payment))

        class PaymentBuyerProtection(@StringRes messageStringResource: Int) :
            ViewState(messageStringResource, listOf(Link.Payment, Link.BuyerProtection))

        class PaymentShipping(@StringRes messageStringResource: Int, val link: Link.Shipping) :
            ViewState(messageStringResource, listOf(Link.Payment, link))

        class PaymentShippingBuyerProtection(@StringRes messageStringResource: Int, val link: Link.Shipping) :
            ViewState(messageStringResource, listOf(Link.Payment, Link.BuyerProtection, link))
    }

    interface Callback {
        fun onClicked(link: Link)
    }

    /**
     * Shows the state's text; a tap opens its last (most specific) terms.
     */
    fun show(state: ViewState, callback: Callback) {
        setText(state.messageStringResource)
        setOnClickListener { callback.onClicked(state.links.last()) }
    }
}
