/*
 * A ViewState picks the message resource and the links that go with it. show expands the state
 * into an ordered list of Link values and passes this view, the resource and one click wrapper per
 * link to MpTextUtils.processLinkAnnotations. The links in the resource must match that list in
 * count and order, because each wrapper reports its own Link to the Callback.
 */
package nl.brisabex.android.chat.payment.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import com.evtetec.core.designsystem.utils.ClickableSpanWrapper
import com.evtetec.core.designsystem.utils.MpTextUtils

/**
 * The terms line under a payment form: a message whose numbered link annotations open the payment, buyer
 * protection and shipping terms, in that order.
 */
class TermsAndConditionsWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * The shipping variants carry the shipping link, whose url may be null; the other variants
     * have no shipping link at all.
     */
    sealed class ViewState(@StringRes open val messageStringResource: Int) {
        data class Payment(@StringRes override val messageStringResource: Int) : ViewState(messageStringResource)

        data class PaymentBuyerProtection(@StringRes override val messageStringResource: Int) : ViewState(messageStringResource)

        data class PaymentShipping(
            @StringRes override val messageStringResource: Int,
            val link: Link.Shipping
        ) : ViewState(messageStringResource)

        data class PaymentShippingBuyerProtection(
            @StringRes override val messageStringResource: Int,
            val link: Link.Shipping
        ) : ViewState(messageStringResource)
    }

    /**
     * Payment and BuyerProtection are singletons; only Shipping carries data, its url.
     */
    sealed class Link {
        object Payment : Link()

        object BuyerProtection : Link()

        data class Shipping(val url: String?) : Link()
    }

    interface Callback {
        fun onClicked(link: Link)
    }

    /**
     * Each call builds the links again from the given state; for example,
     * PaymentShippingBuyerProtection gives three: Payment, BuyerProtection, then the state's
     * Shipping link.
     */
    fun show(state: ViewState, callback: Callback) {
        val links = when (state) {
            is ViewState.Payment -> listOf(Link.Payment)
            is ViewState.PaymentBuyerProtection -> listOf(Link.Payment, Link.BuyerProtection)
            is ViewState.PaymentShipping -> listOf(Link.Payment, state.link)
            is ViewState.PaymentShippingBuyerProtection -> listOf(Link.Payment, Link.BuyerProtection, state.link)
        }
        // The mapped list is spread into varargs; each wrapper captures its own link, so a click
        // reports that link rather than a position.
        MpTextUtils.processLinkAnnotations(
            this,
            state.messageStringResource,
            *links.map { link -> ClickableSpanWrapper { callback.onClicked(link) } }.toTypedArray()
        )
    }
}
