/*
 * Renders a seller-side buyer protection card from a ViewState. The card can be hidden, show fixed
 * information, or offer a switch with an optional new badge. initView picks icon visibility and
 * font sizes, and show can be called repeatedly to re-render. Each show call resets the texts, the
 * switch listener and the link span in the explanation from the state and callbacks passed in.
 */
package com.evtetec.android.feature.p2ppayments.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import unnamed.BuyerProtectionSellerBinding
import unnamed.ColorIds
import unnamed.LinkSpan
import unnamed.ResourceIds
import unnamed.processLinkAnnotations
import unnamed.setCheckedIfNeeded

class BuyerProtectionSellerWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * checked is fixed to false for Hidden and true for Info; only Checkable carries a
     * caller-chosen value.
     */
    sealed class ViewState(open val checked: Boolean) {
        object Hidden : ViewState(false)
        data class Info(val isOfferedByYou: Boolean) : ViewState(true)
        data class Checkable(override val checked: Boolean, val isNewBadgeVisible: Boolean) : ViewState(checked)
    }

    private val binding = BuyerProtectionSellerBinding.inflate(LayoutInflater.from(context), this)

    fun initView(useSmallerFonts: Boolean, isIconVisible: Boolean) {
        binding.buyerProtectionWidgetIcon.visibility = if (isIconVisible) View.VISIBLE else View.GONE
        // Smaller fonts pair a strong regular header with small body text; otherwise the header is
        // large and the explanation regular.
        if (useSmallerFonts) {
            binding.buyerProtectionWidgetHeader.setTextAppearance(ColorIds.Styles.typographyBodyRegularStrong)
            binding.buyerProtectionWidgetExplanation.setTextAppearance(ColorIds.Styles.typographyBodySmall)
        } else {
            binding.buyerProtectionWidgetHeader.setTextAppearance(ColorIds.Styles.typographyBodyLarge)
            binding.buyerProtectionWidgetExplanation.setTextAppearance(ColorIds.Styles.typographyBodyRegular)
        }
    }

    fun show(
        viewState: ViewState,
        switchListener: ((Boolean) -> Unit)? = null,
        moreInfoClickClickListener: (() -> Unit)? = null
    ) {
        when (viewState) {
            // Only this widget's visibility changes; child texts and the switch keep what the
            // previous show call set.
            ViewState.Hidden -> visibility = View.GONE
            is ViewState.Info -> {
                visibility = View.VISIBLE
                // Both branches share the enabled seller title; only the sub-text differs, with
                // the enabled sub-text when the seller offers protection and the plain component
                // sub-text otherwise.
                if (viewState.isOfferedByYou) {
                    binding.buyerProtectionWidgetHeader.setText(
                        ResourceIds.StringIds.BuyerProtection_buyerProtectionComponentEnabled_seller_title
                    )
                    binding.buyerProtectionWidgetExplanation.setText(
                        ResourceIds.StringIds.BuyerProtection_buyerProtectionComponentEnabled_seller_subText
                    )
                } else {
                    binding.buyerProtectionWidgetHeader.setText(
                        ResourceIds.StringIds.BuyerProtection_buyerProtectionComponentEnabled_seller_title
                    )
                    binding.buyerProtectionWidgetExplanation.setText(
                        ResourceIds.StringIds.BuyerProtection_buyerProtectionComponent_seller_subText
                    )
                }
                // Info states are not toggleable, so the switch and badge are hidden even if an
                // earlier Checkable state showed them.
                binding.buyerProtectionWidgetSwitch.visibility = View.GONE
                binding.buyerProtectionNewBadge.visibility = View.GONE
            }

            is ViewState.Checkable -> {
                visibility = View.VISIBLE
                binding.buyerProtectionWidgetHeader.setText(
                    ResourceIds.StringIds.BuyerProtection_buyerProtectionComponent_seller_title
                )
                binding.buyerProtectionWidgetExplanation.setText(
                    ResourceIds.StringIds.BuyerProtection_buyerProtectionComponent_seller_subText
                )

                binding.buyerProtectionWidgetSwitch.visibility = View.VISIBLE
                binding.buyerProtectionWidgetSwitch.setCheckedIfNeeded(viewState.checked)
                // The listener is replaced on each show call and forwards only the new checked
                // value; with a null switchListener the switch still toggles but reports nothing.
                binding.buyerProtectionWidgetSwitch.setOnCheckedChangeListener { _, isChecked ->
                    switchListener?.invoke(isChecked)
                }
                binding.buyerProtectionNewBadge.visibility =
                    if (viewState.isNewBadgeVisible) View.VISIBLE else View.GONE
            }
        }

        // Runs for every state, Hidden included, so link annotations in the explanation always get
        // a span calling moreInfoClickClickListener; a null listener makes the link inert.
        binding.buyerProtectionWidgetExplanation.processLinkAnnotations(
            LinkSpan {
                moreInfoClickClickListener?.invoke()
            }
        )
    }
}
