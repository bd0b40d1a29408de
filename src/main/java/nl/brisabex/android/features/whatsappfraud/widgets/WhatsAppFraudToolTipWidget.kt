/*
 * Shows or hides the text view from a ViewState and hands its text, wrapped as a SpannableString,
 * to MpTextUtils together with the caller's click spans.
 */
package nl.brisabex.android.features.whatsappfraud.widgets

import android.content.Context
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.evtetec.core.designsystem.utils.MpTextUtils

/**
 * Text widget with a WhatsApp fraud warning. Link annotations in the displayed text get the
 * given click spans.
 */
class WhatsAppFraudToolTipWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun show(viewState: ViewState, vararg clickListeners: ClickableSpan) {
        // GONE rather than INVISIBLE, so a hidden tooltip takes no layout space.
        visibility = if (viewState.isVisible) View.VISIBLE else View.GONE
        // Wrapping in a SpannableString lets spans be attached without changing the caller's
        // CharSequence.
        val formattedMessage = SpannableString(viewState.displayText)
        MpTextUtils.processSpannableLinkAnnotations(this, formattedMessage, *clickListeners)
    }

    data class ViewState(val isVisible: Boolean, val displayText: CharSequence)
}
