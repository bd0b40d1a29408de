/*
 * Renders the three WhatsApp fraud warning tips. The first two are set as plain text. The payment
 * link tip goes through a link annotation helper together with two click spans, and each span
 * opens a URL read from string resources in a Chrome tab.
 */
package nl.brisabex.android.features.whatsappfraud.widgets

import android.content.Context
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import nl.brisabex.android.utils.BrowserUtils
import com.evtetec.core.designsystem.utils.MpTextUtils

import nl.brisabex.android.R
import nl.brisabex.android.databinding.WhatsappFraudTooltipContentWidgetBinding

internal class AboutWhatsAppFraudToolTipsContentWidget @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding: WhatsappFraudTooltipContentWidgetBinding =
        WhatsappFraudTooltipContentWidgetBinding.inflate(
            LayoutInflater.from(context),
            this
        )

    /**
     * Builds a new span on each call whose click opens the given URL through BrowserUtils; the URL
     * is fixed when the span is created.
     */
    private fun getClickableSpansForUrl(url: String): ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            BrowserUtils.openUrlInChromeTab(url)
        }
    }

    fun show(viewState: ViewState) {
        binding.whatsAppContactWarningTip.text =
            viewState.whatsAppContactWarningTip
        binding.whatsAppShareBankingDetailsWarningTip.text =
            viewState.whatsAppShareBankingDetailsWarningTip
        // The spans are passed in a fixed order, the checkYourLink URL first and the
        // polite_web_page URL second. They are rebuilt with fresh resource lookups on every show
        // call.
        MpTextUtils.processSpannableLinkAnnotations(
            binding.whatsAppPaymentLinkCheckWarningTip,
            SpannableString(viewState.whatsAppPaymentLinkCheckWarningTip),
            getClickableSpansForUrl(resources.getString(R.string.checkYourLink)),
            getClickableSpansForUrl(resources.getString(R.string.polite_web_page))
        )
    }

    internal data class ViewState(
        val whatsAppContactWarningTip: CharSequence,
        val whatsAppShareBankingDetailsWarningTip: CharSequence,
        val whatsAppPaymentLinkCheckWarningTip: CharSequence,
    )
}
