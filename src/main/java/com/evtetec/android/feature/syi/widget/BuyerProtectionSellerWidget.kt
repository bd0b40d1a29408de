/*
 * A ConstraintLayout card that shows sellers the buyer-protection option in one of three forms
 * taken from a sealed ViewState: hidden, a switch they can toggle, or a fixed notice with no
 * switch. show is the only entry point. It sets the header and explanation text and the visibility
 * of the switch and the badge for the given state. Then, for every state including Hidden, it
 * links the explanation text and shows the icon.
 */
package com.evtetec.android.feature.syi.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.evtetec.android.core.ui.ext.gone
import com.evtetec.android.core.ui.ext.visible
import com.evtetec.android.feature.syi.R
import unnamed.BuyerProtectionWidgetBinding
import unnamed.LinkSpan
import unnamed.ResourceIds
import unnamed.processLinkAnnotations
import unnamed.setCheckedIfNeeded

class BuyerProtectionSellerWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    sealed class ViewState {
        object Hidden : ViewState()
        data class Checkable(val checked: Boolean, val isNewBadgeVisible: Boolean, val isOfferedByYou: Boolean = false) : ViewState()
        data class Mandatory(
            val isOfferedByYou: Boolean = false,
            val isMandatoryForBuyNow: Boolean,
        ) : ViewState()
    }

    /**
     * Inflating with this as parent attaches the layout's views directly under the widget.
     */
    private val binding: BuyerProtectionWidgetBinding = BuyerProtectionWidgetBinding.inflate(LayoutInflater.from(context), this)

    fun show(viewState: ViewState, switchListener: ((Boolean) -> Unit)? = null, moreInfoClickClickListener: (() -> Unit)? = null) {
        when (viewState) {
            is ViewState.Hidden -> gone()
            is ViewState.Checkable -> {
                // This resets a GONE left by an earlier Hidden call.
                visibility = View.VISIBLE
                binding.buyerProtectionWidgetHeader.setText(ResourceIds.StringIds.BuyerProtection_buyerProtectionComponent_seller_title)
                binding.buyerProtectionWidgetExplanation.setText(
                    ResourceIds.StringIds.BuyerProtection_buyerProtectionComponent_seller_subText,
                )
                binding.buyerProtectionWidgetSwitch.visible()
                // The listener is removed before the checked value is restored, so applying state
                // does not report it back through switchListener as a user toggle.
                binding.buyerProtectionWidgetSwitch.setOnCheckedChangeListener(null)
                binding.buyerProtectionWidgetSwitch.setCheckedIfNeeded(viewState.checked)
                binding.buyerProtectionWidgetSwitch.setOnCheckedChangeListener { _, isChecked ->
                    switchListener?.invoke(isChecked)
                }
                binding.buyerProtectionNewBadge.visibility =
                    if (viewState.isNewBadgeVisible) View.VISIBLE else View.GONE
            }
            is ViewState.Mandatory -> {
                visibility = View.VISIBLE
                // Both are hidden explicitly because an earlier Checkable call may have shown
                // them.
                binding.buyerProtectionWidgetSwitch.gone()
                binding.buyerProtectionNewBadge.visibility = View.GONE
                with(binding.buyerProtectionWidgetHeader) {
                    // The buy-it-now strings come from this module's R; otherwise the shared
                    // mandatory strings are used.
                    if (viewState.isMandatoryForBuyNow) {
                        setText(R.string.buyItNow_buyerProtectionTitle)
                    } else {
                        setText(ResourceIds.StringIds.BuyerProtection_buyerProtectionComponentEnabled_seller_mandatory_title)
                    }
                }
                with(binding.buyerProtectionWidgetExplanation) {
                    if (viewState.isMandatoryForBuyNow) {
                        setText(R.string.buyItNow_buyerProtectionSubText)
                    } else {
                        setText(ResourceIds.StringIds.BuyerProtection_buyerProtectionComponentEnabled_seller_mandatory_subtext)
                    }
                }
            }
        }
        // This runs after every branch, so the link is reapplied to whatever text was just set.
        // When moreInfoClickClickListener is null, a tap does nothing.
        binding.buyerProtectionWidgetExplanation.processLinkAnnotations(
            LinkSpan { moreInfoClickClickListener?.invoke() },
        )
        binding.buyerProtectionWidgetIcon.visible()
    }
}
