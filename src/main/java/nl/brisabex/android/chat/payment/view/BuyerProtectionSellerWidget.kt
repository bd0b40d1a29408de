/*
 * Renders a seller-side buyer-protection row in one of three states: hidden, text only, or with a
 * toggle switch. initView sets the icon's visibility and the typography of the header and
 * explanation. show renders a ViewState into the bound views and installs fresh switch and link
 * listeners on every call.
 */
package nl.brisabex.android.chat.payment.view

import android.content.Context
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.evtetec.android.core.ui.ext.setCheckedIfNeeded
import com.evtetec.core.designsystem.utils.ClickableSpanWrapper
import com.evtetec.core.designsystem.utils.MpTextUtils
import nl.brisabex.android.R
import nl.brisabex.android.databinding.BuyerProtectionSellerWidgetBinding

@StabilityInferred(parameters = 0)
class BuyerProtectionSellerWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The binding is inflated with this widget as parent, so the layout's views become this
     * ConstraintLayout's own children.
     */
    private val binding = BuyerProtectionSellerWidgetBinding.inflate(LayoutInflater.from(context), this)

    fun initView(useSmallerFonts: Boolean, isIconVisible: Boolean) {
        binding.buyerProtectionWidgetIcon.isVisible = isIconVisible

        // Smaller fonts pair a strong regular header with small body text; otherwise a large
        // header with regular body text.
        if (useSmallerFonts) {
            binding.buyerProtectionWidgetHeader.setTextAppearance(R.style.typographyBodyRegularStrong)
            binding.buyerProtectionWidgetExplanation.setTextAppearance(R.style.typographyBodySmall)
        } else {
            binding.buyerProtectionWidgetHeader.setTextAppearance(R.style.typographyBodyLarge)
            binding.buyerProtectionWidgetExplanation.setTextAppearance(R.style.typographyBodyRegular)
        }
    }

    fun show(viewState: ViewState, switchListener: ((Boolean) -> Unit)? = null, moreInfoClickClickListener: (() -> Unit)? = null) {
        when (viewState) {
            is ViewState.Gone -> {
                visibility = View.GONE
            }
            is ViewState.Info -> {
                visibility = View.VISIBLE

                // When the seller offered it, the "Enabled" title and subtext are used instead of
                // the default seller texts.
                if (viewState.isOfferedByYou) {
                    binding.buyerProtectionWidgetHeader.setText(R.string.BuyerProtection_buyerProtectionComponentEnabled_seller_title)
                    binding.buyerProtectionWidgetExplanation.setText(R.string.BuyerProtection_buyerProtectionComponentEnabled_seller_subText)
                } else {
                    binding.buyerProtectionWidgetHeader.setText(R.string.BuyerProtection_buyerProtectionComponent_seller_title)
                    binding.buyerProtectionWidgetExplanation.setText(R.string.BuyerProtection_buyerProtectionComponent_seller_subText)
                }

                // Info is display-only, so the switch and the new badge are both hidden.
                binding.buyerProtectionWidgetSwitch.visibility = View.GONE
                binding.buyerProtectionNewBadge.visibility = View.GONE
            }
            is ViewState.Checkable -> {
                visibility = View.VISIBLE
                binding.buyerProtectionWidgetHeader.setText(R.string.BuyerProtection_buyerProtectionComponent_seller_title)
                binding.buyerProtectionWidgetExplanation.setText(R.string.BuyerProtection_buyerProtectionComponent_seller_subText)

                binding.buyerProtectionWidgetSwitch.visibility = View.VISIBLE
                // The old listener is removed first so that restoring viewState.checked does not
                // report a change to switchListener as if the user had toggled it.
                binding.buyerProtectionWidgetSwitch.setOnCheckedChangeListener(null)
                binding.buyerProtectionWidgetSwitch.setCheckedIfNeeded(viewState.checked)
                // The new listener captures the switchListener of this call and replaces any
                // listener set by an earlier show.
                binding.buyerProtectionWidgetSwitch.setOnCheckedChangeListener { _, isChecked ->
                    switchListener?.invoke(isChecked)
                }

                binding.buyerProtectionNewBadge.isVisible = viewState.isNewBadgeVisible
            }
        }

        // This runs for every state, Gone included. It turns the link annotations in the
        // explanation text into clickable spans, and a null moreInfoClickClickListener makes those
        // clicks do nothing.
        MpTextUtils.processLinkAnnotations(
            binding.buyerProtectionWidgetExplanation,
            *arrayOf<ClickableSpan>(ClickableSpanWrapper { moreInfoClickClickListener?.invoke() })
        )
    }

    /**
     * Gone reports checked false and Info true, while Checkable carries its own value; show only
     * reads checked for Checkable.
     */
    sealed class ViewState(open val checked: Boolean) {
        object Gone : ViewState(false)

        data class Info(
            val isOfferedByYou: Boolean,
        ) : ViewState(true)

        data class Checkable(
            override val checked: Boolean,
            val isNewBadgeVisible: Boolean
        ) : ViewState(checked)
    }
}
