/*
 * Custom ConstraintLayout that draws a buyer-protection block from the sealed ViewState passed to
 * show. Gone hides the whole view. Info shows a fixed active header and the explanation only.
 * Checkable adds a switch and a price, and the header text and price color follow its checked
 * flag. Both visible states end in setupExplanation, which puts the percentage into the sub-text
 * and links it to the optional more-info callback. The widget holds no state of its own, so texts,
 * child visibility and the switch listener stay until the next show call overwrites them.
 */
package nl.brisabex.android.chat.payment.view

import android.content.Context
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.evtetec.android.core.ui.ext.setCheckedIfNeeded
import nl.brisabex.android.utils.PriceUtils
import com.evtetec.android.core.utils.toDutchString
import com.evtetec.core.designsystem.utils.ClickableSpanWrapper
import com.evtetec.core.designsystem.utils.MpTextUtils
import nl.brisabex.android.R
import nl.brisabex.android.databinding.BuyerProtectionWidgetBinding
import nl.brisabex.android.uielements.textAndShow
import androidx.constraintlayout.widget.ConstraintLayout

class BuyerProtectionWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as the parent, so the bound child views sit inside this
     * ConstraintLayout.
     */
    private val binding: BuyerProtectionWidgetBinding =
        BuyerProtectionWidgetBinding.inflate(LayoutInflater.from(context), this)

    sealed class ViewState {
        object Gone : ViewState()

        data class Info(val cost: Long, val percentage: Double) : ViewState()
        // show formats cost as cents through PriceUtils.centsToEuroString, and checked drives the
        // switch, the header text and the price color together.
        data class Checkable(val cost: Long, val percentage: Double, val checked: Boolean) :
            ViewState()
    }

    fun show(
        viewState: ViewState,
        switchListener: ((Boolean) -> Unit)? = null,
        moreInfoClickClickListener: (() -> Unit)? = null,
    ) {
        when (viewState) {
            is ViewState.Gone -> this.isGone = true
            is ViewState.Info -> {
                this.isVisible = true

                // Info is read-only: no switch and no price, and the header always reads as
                // active.
                binding.buyerProtectionWidgetSwitch.isVisible = false
                binding.buyerProtectionWidgetPrice.isVisible = false

                binding.buyerProtectionWidgetHeader.text =
                    context.getString(R.string.BuyerProtection_paymentRequestSetup_buyerBuyerProtectionComponentActive_title)

                setupExplanation(viewState.percentage, moreInfoClickClickListener)
            }
            is ViewState.Checkable -> {
                this.isVisible = true
                binding.buyerProtectionWidgetSwitch.isVisible = true
                binding.buyerProtectionWidgetSwitch.setCheckedIfNeeded(viewState.checked)
                // The listener is attached after the checked state is applied, so applying
                // viewState.checked is not reported through this call's switchListener; a null
                // switchListener still installs a listener that does nothing.
                binding.buyerProtectionWidgetSwitch.setOnCheckedChangeListener { _, isChecked ->
                    switchListener?.invoke(isChecked)
                }

                binding.buyerProtectionWidgetPrice.textAndShow(PriceUtils.centsToEuroString(viewState.cost))
                // For example, checked = true gives textPrimary and false gives textTertiary,
                // matching the active and inactive headers below.
                binding.buyerProtectionWidgetPrice.setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (viewState.checked) R.color.textPrimary
                        else R.color.textTertiary
                    )
                )

                binding.buyerProtectionWidgetHeader.text =
                    context.getString(if (viewState.checked) R.string.BuyerProtection_paymentRequestSetup_buyerBuyerProtectionComponentActive_title
                    else R.string.BuyerProtection_paymentRequestSetup_buyerBuyerProtectionComponentInactive_title)

                setupExplanation(viewState.percentage, moreInfoClickClickListener)
            }
        }
    }

    private fun setupExplanation(
        percentage: Double,
        moreInfoClickClickListener: (() -> Unit)?,
    ) {
        val text = binding.buyerProtectionWidgetExplanation

        // The single ClickableSpan becomes the link in the sub-text and the percentage, formatted
        // by toDutchString, fills the string's argument; with a null listener the link still shows
        // but a tap does nothing.
        MpTextUtils.processLinksAndFormat(
            text,
            R.string.BuyerProtection_paymentRequestSetup_buyerBuyerProtectionComponent_subText,
            arrayOf<ClickableSpan>(ClickableSpanWrapper { moreInfoClickClickListener?.invoke() }),
            percentage.toDutchString()
        )
    }
}
