/*
 * Turns a TextView into text whose link parts open the Terms and Conditions and privacy pages. A
 * controller holds a pair: the resource id of the full text and the resource ids of the link
 * addresses; get picks the car or general set. displayTermsAndConditions resolves each address,
 * wraps it in a span without underline and hands the spans, in list order, to LinkUtils together
 * with the full text id.
 */
package nl.brisabex.android.activity.vip

import android.content.Context
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import unnamed.AppR
import unnamed.ColorResources
import unnamed.LinkUtils
import unnamed.ThemeR
import unnamed.UrlUtils

/**
 * Takes a [TextView] and turns it into a [TextView] that links to the Terms and Conditions
 * and the Data Privacy Statement.
 */
class TermsAndConditionsController(
    private val strings: Pair<Int, List<Int>>
) {
    /**
     * handleSpanClick is shared by every instance; LinkSpan reads it at click time, so replacing
     * it also changes spans already shown.
     */
    companion object {
        /**
         * Action run when one of the link spans is clicked; it can be replaced.
         */
        var handleSpanClick: (String) -> Unit = { UrlUtils.openUrlInChromeTab(it) }

        @JvmStatic
        fun get(carsApp: Boolean): TermsAndConditionsController {
            return TermsAndConditionsController(
                if (carsApp) {
                    stringsForCars
                } else {
                    stringsForRest
                }
            )
        }

        private fun String.toClickableSpan(): ClickableSpan {
            return LinkSpan(this)
        }

        /**
         * Widget class for the hyperlink's click-action.
         */
        private class LinkSpan(private val linkAddress: String) : ClickableSpan() {
            override fun onClick(widget: View) = handleSpanClick(linkAddress)

            /**
             * The base class applies the link colour and underline first; the underline is then
             * removed.
             */
            override fun updateDrawState(paint: TextPaint) {
                super.updateDrawState(paint)
                paint.isUnderlineText = false
            }
        }

        private val stringsForRest = AppR.string.sendMessageTermsAndConditionsText to listOf(
            AppR.string.sendMessageTermsAndConditionsProtectionLink,
            AppR.string.sendMessageTermsAndConditionsPrivacyLink
        )

        private val stringsForCars = AppR.string.sendMessageTermsAndConditionsTextCars to listOf(
            AppR.string.sendMessageTermsAndConditionsProtectionLinkCars,
            AppR.string.sendMessageTermsAndConditionsPrivacyLinkCars
        )
    }

    fun displayTermsAndConditions(view: TextView) {
        val context: Context = view.context ?: return

        // Without LinkMovementMethod the spans are drawn but do not receive taps.
        view.movementMethod = LinkMovementMethod.getInstance()
        view.setLinkTextColor(ColorResources.getColor(context, ThemeR.color.signalActionDefault))

        val (fullTextId, linkTextIds) = strings
        // The address strings are resolved with the view's context, so they follow that context's
        // resources.
        val linkAddresses = linkTextIds.map { context.getString(it) }
        val spans = linkAddresses.map { it.toClickableSpan() }.toTypedArray()
        // The spans follow the order of linkTextIds, protection link first and privacy link
        // second.
        LinkUtils.processLinkAnnotations(view, fullTextId, *spans)
    }
}
