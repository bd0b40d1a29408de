/*
 * Shows a "sold by" line with the seller name made tappable: the name is formatted into a string
 * resource, located in the result, marked with an annotation, and handed to a text utility that
 * makes it a clickable span calling the listener.
 */
package nl.brisabex.android.chat.payment.checkout.widget

import android.content.Context
import android.text.Annotation
import android.text.SpannableString
import android.text.Spanned
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.evtetec.core.designsystem.utils.ClickableSpanWrapper
import com.evtetec.core.designsystem.utils.MpTextUtils
import nl.brisabex.android.R

class SoldByWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    data class ViewState(
        val visible: Boolean,
        val sellerName: String?
    )

    fun show(
        viewState: ViewState,
        listener: (() -> Unit)?,
    ) {
        visibility = if (viewState.visible) VISIBLE else GONE

        val sellerName = viewState.sellerName
        /**
         * With no seller name, only visibility changes and the text stays as before.
         */
        if (sellerName != null) {
            val content = context.getString(R.string.paymentCheckoutSoldBy, sellerName)

            val index = content.indexOf(string = sellerName)

            val spannable = SpannableString(content)
            // Marks the name's range; for example, index 8 and a 5-character name cover characters
            // 8 to 12.
            spannable.setSpan(Annotation("link", ""), index, index + sellerName.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            MpTextUtils.processSpannableLinkAnnotations(this, spannable, ClickableSpanWrapper(listener))
        }
    }
}
