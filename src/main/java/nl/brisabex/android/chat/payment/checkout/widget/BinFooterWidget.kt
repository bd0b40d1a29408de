/*
 * A checkout footer text view whose show call sets visibility from a view state and turns the link
 * annotations in its text into clickable spans that call the listener.
 */
package nl.brisabex.android.chat.payment.checkout.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.evtetec.core.designsystem.utils.ClickableSpanWrapper
import com.evtetec.core.designsystem.utils.MpTextUtils

class BinFooterWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    data class ViewState(
        val visible: Boolean
    )

    interface Listener {
        fun saleConditionsClicked()
        fun generalTermsAndConditionsClicked()
    }

    fun show(viewState: ViewState, listener: Listener?) {
        visibility = if (viewState.visible) VISIBLE else GONE
        // Links are rewired on every call, even when hidden; with a null listener, taps do
        // nothing.
        MpTextUtils.processLinkAnnotations(
            this,
            ClickableSpanWrapper { listener?.saleConditionsClicked() },
            ClickableSpanWrapper { listener?.generalTermsAndConditionsClicked() },
        )
    }

}
