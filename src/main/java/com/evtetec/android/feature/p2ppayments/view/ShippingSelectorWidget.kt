/*
 * Custom row view that shows a chosen shipping service: carrier icon, label, price and a
 * struck-through original price, plus a feedback banner and validation colours. initView stores
 * the editable and price-visible flags, and show reads them on every call, so initView should run
 * before show or both flags stay true. show fills the row from the service, or a default label
 * when the service is null, and sets the row click to report whether the service is pickup.
 */
package com.evtetec.android.feature.p2ppayments.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.evtetec.android.core.datamodel.shipping.ShippingService

import com.evtetec.android.core.ui.ext.gone
import com.evtetec.android.core.ui.ext.visible
import unnamed.CarrierIconMapper
import unnamed.ColorIds
import unnamed.ColorResources
import unnamed.FeedbackResourceIds
import unnamed.PriceFormatter
import unnamed.ResourceIds
import unnamed.ShippingSelectorWidgetBinding
import unnamed.getString
import unnamed.isDiy
import unnamed.isPickup

public class ShippingSelectorWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached at construction, so every method works on the same child views.
     */
    private val binding: ShippingSelectorWidgetBinding =
        ShippingSelectorWidgetBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Both flags start true and change only through initView.
     */
    private var isEditable: Boolean = true
    private var isPriceVisible: Boolean = true
    private val getCarrierIcon: CarrierIconMapper = CarrierIconMapper()

    fun showFeedback(
        isBrenger: Boolean,
        isBrengerStep3Enabled: Boolean,
        isBuyer: Boolean,
        onClick: () -> Unit,
    ) {
        binding.feedback.apply {
            // Non-Brenger hides the banner and sets no listeners; without step 3 the banner keeps
            // whatever description it already had.
            if (isBrenger) {
                if (isBrengerStep3Enabled) {
                    @StringRes
                    val description = if (isBuyer) FeedbackResourceIds.string.brengerFeedbackDescriptionProposalBuyer else FeedbackResourceIds.string.brengerFeedbackDescriptionProposalSeller
                    setDescription(context.getText(description))
                }
                // The banner body and its link both call the same callback.
                setOnClickListener { onClick() }
                setOnLinkClickedCallback { onClick() }
                visible()
            } else {
                gone()
            }
        }
    }

    public fun show(
        shippingService: ShippingService?,
        onClickListener: ((isPickup: Boolean) -> Unit)? = null,
    ) {
        // INVISIBLE keeps the icon's space in the layout, while the price and old price are
        // removed from it.
        if (shippingService == null) {
            binding.carrierIcon.visibility = View.INVISIBLE
            binding.shippingPrice.visibility = View.GONE
            binding.shippingOldPrice.gone()
            binding.shippingLabelView.setText(ResourceIds.string.BuyerProtection_paymentRequestSetup_shippingOptions_defaultLabel)
        } else {
            val carrierIcon = getCarrierIcon(shippingService.carrierId)
            carrierIcon?.let {
                binding.carrierIcon.setImageResource(it)
            }
            // A carrier with no mapped icon is hidden the same way as the null-service case.
            binding.carrierIcon.visibility = if (carrierIcon == null) View.INVISIBLE else View.VISIBLE

            // Order matters: a supported option shows its own label even if it is also DIY or
            // pickup, and only unsupported services fall through to DIY, then pickup, then the
            // default label.
            binding.shippingLabelView.text = when {
                shippingService.isShippingOptionSupported() -> shippingService.label
                shippingService.isDiy() -> getString(ResourceIds.string.BuyerProtection_paymentRequestSetup_shippingOptions_selfShippingLabel)
                shippingService.isPickup() -> getString(ResourceIds.string.BuyerProtection_paymentRequestSetup_shippingOptions_pickUpLabel)
                else -> getString(ResourceIds.string.BuyerProtection_paymentRequestSetup_shippingOptions_defaultLabel)
            }

            binding.shippingPrice.text = PriceFormatter.centsToPlusEuroString(shippingService.cost)
            // The text is set even when hidden; the price shows only for a supported option while
            // initView has left prices visible.
            binding.shippingPrice.visibility =
                if (!shippingService.isShippingOptionSupported() || !isPriceVisible) View.GONE else View.VISIBLE

            // Plain let, not ?.let, so a missing original cost reaches the block as null and hides
            // the old price.
            shippingService.discountDetails?.originalCost?.toLong().let {
                if (it == null) {
                    binding.shippingOldPrice.gone()
                } else {
                    binding.shippingOldPrice.apply {
                        // Assigning replaces any other paint flags rather than adding to them.
                        paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                        text = PriceFormatter.centsToEuroString(it)
                        visible()
                    }
                }
            }
        }
        if (isEditable) {
            // The callback gets true only for a non-null pickup service, so a null service reports
            // false.
            binding.root.setOnClickListener { onClickListener?.invoke(shippingService?.isPickup() == true) }
        } else {
            // Editable mode never restores the indicator, so once hidden it stays hidden.
            binding.root.setOnClickListener(null)
            binding.shippingOptionRightIndicator.visibility = View.GONE
        }
    }

    public fun initView(
        isEditable: Boolean,
        isPriceVisible: Boolean,
    ) {
        this.isEditable = isEditable
        this.isPriceVisible = isPriceVisible
        // show later recomputes price visibility from both this flag and option support.
        binding.shippingPrice.visibility = if (isPriceVisible) View.VISIBLE else View.GONE
        if (!isEditable) {
            binding.root.setOnClickListener(null)
            binding.shippingOptionRightIndicator.visibility = View.GONE
        }
    }

    public fun showValidationState(isInvalid: Boolean) {
        binding.apply {
            // Invalid state uses error colours for the label text and the row background,
            // otherwise secondary text on the default background.
            val textColor = ColorResources.getColor(
                context,
                if (isInvalid) ResourceIds.color.error else ColorIds.color.textSecondary,
            )
            val backgroundColor = ColorResources.getColor(
                context,
                if (isInvalid) ResourceIds.color.validationError else ColorIds.color.backgroundDefault,
            )
            shippingLabelView.setTextColor(textColor)
            root.setBackgroundColor(backgroundColor)
        }
    }
}
