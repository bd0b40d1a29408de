/*
 * Drives the delivery section of a payment proposal form. It shows either a "next step" panel or a
 * panel for a chosen shipping option, and it tints the next-step panel for validation.
 * setShippingService picks the state: it wires both panels' clicks to the callback, then routes
 * null, pickup, supported shipping and DIY services to their handlers. Each handler first calls
 * setShippingViewsVisibility, so only one panel is visible after any handled call. Prices go
 * through the injected convertPrice, which by default is PriceUtils.centsToPlusEuroString, so
 * service costs are treated as cents.
 */
package nl.brisabex.android.chat.payment.proposal

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import com.evtetec.android.core.datamodel.shipping.ShippingService
import com.evtetec.android.core.datamodel.shipping.isDiy
import com.evtetec.android.core.datamodel.shipping.isPickup
import nl.brisabex.android.utils.PriceUtils
import nl.brisabex.android.R

/**
 * All child views are looked up in the constructor, so the given view must contain every
 * referenced id. The default colour source is built from that view's context.
 */
class ShippingPaymentProposalDeliveryViewControllerImpl(
    view: View,
    private val callback: OpenSelectShippingCallback,
    private val convertPrice: (Long) -> String = PriceUtils::centsToPlusEuroString,
    colorSource: PaymentProposalDeliveryViewController.ValidationColorSource =
        PaymentProposalDeliveryViewController.ValidationColorSourceImpl(view.context),
) : PaymentProposalDeliveryViewController(view, colorSource) {

    // Next step
    private val shippingNextStepView: View = view.findViewById(R.id.shippingNextStepView)
    private val nextStepIcon = view.findViewById<ImageView>(R.id.nextStepIcon)
    private val nextStepLabel = view.findViewById<TextView>(R.id.nextStepLabel)
    private val nextStepExplanation = view.findViewById<TextView>(R.id.nextStepExplanation)

    // Delivery option request
    private val shippingRequestOptionView: View = view.findViewById(R.id.shippingRequestOptionView)
    private val shippingIcon = view.findViewById<ImageView>(R.id.shippingIcon)
    private val shippingLabelView = view.findViewById<TextView>(R.id.shippingLabelView)
    private val shippingPrice = view.findViewById<TextView>(R.id.shippingPrice)

    init {
        // The section is made visible as soon as the controller is created, before any shipping
        // service is set.
        view.isVisible = true
    }

    /**
     * Self delivery keeps the explanation line visible, unlike pickup.
     */
    private fun handleDiyShippingService() {
        setShippingViewsVisibility(isShippingOption = false)
        nextStepIcon.setImageResource(R.drawable.delivery)
        nextStepLabel.setText(R.string.shippingOptionSelfDeliveryProposalTitle)
        nextStepExplanation.setText(R.string.shippingOptionSelfDeliveryProposalDescription)
        nextStepExplanation.isVisible = true
    }

    /**
     * Pickup has no description, so the explanation line is removed from the layout.
     */
    private fun handlePickupShippingService() {
        setShippingViewsVisibility(isShippingOption = false)
        nextStepIcon.setImageResource(R.drawable.package_icon)
        nextStepLabel.setText(R.string.productWillBePicked)
        nextStepExplanation.isGone = true
    }

    /**
     * The cost is widened to Long for convertPrice; for example, a cost of 695 is passed as 695L
     * and formatted by the injected function.
     */
    private fun handleSupportedShippingService(shippingService: ShippingService) {
        setShippingViewsVisibility(isShippingOption = true)
        shippingIcon.setImageResource(R.drawable.delivery)
        shippingLabelView.setText(shippingService.label)
        shippingPrice.setText(convertPrice(shippingService.cost.toLong()))
    }

    /**
     * With no service chosen, the next-step panel asks the user to choose a delivery method.
     */
    private fun handleUndefinedShippingService() {
        setShippingViewsVisibility(isShippingOption = false)
        nextStepIcon.setImageResource(R.drawable.delivery)
        nextStepLabel.setText(R.string.deliveryMethod)
        nextStepExplanation.isVisible = true
        nextStepExplanation.setText(R.string.chooseShippingMethod)
    }

    /**
     * The two panels are always toggled together and opposite each other.
     */
    private fun setShippingViewsVisibility(isShippingOption: Boolean) {
        shippingRequestOptionView.isVisible = isShippingOption
        shippingNextStepView.isVisible = !isShippingOption
    }

    override fun highlight(shouldHighlight: Boolean) {
        val iconColor = colorSource.getTextColor(shouldHighlight)
        val backgroundColor = colorSource.getBackgroundColor(shouldHighlight)
        // The icon and label share the text colour. When highlighting is off, the tint is set to
        // null so the drawable shows its own colours again.
        val tintColorState = if (shouldHighlight) ColorStateList.valueOf(iconColor) else null

        ImageViewCompat.setImageTintList(nextStepIcon, tintColorState)
        nextStepLabel.setTextColor(iconColor)
        shippingNextStepView.setBackgroundColor(backgroundColor)
    }

    override fun setShippingService(shippingService: ShippingService?) {
        // Both listeners read the captured service when clicked. With no service, the selection
        // opens with shipping as the default.
        shippingNextStepView.setOnClickListener { callback.openShippingSelection(isShippingByDefault = shippingService?.isShippingOption() ?: true) }
        shippingRequestOptionView.setOnClickListener { callback.openShippingSelection(isShippingByDefault = shippingService?.isShippingOption() ?: true) }
        when {
            shippingService == null -> handleUndefinedShippingService()
            shippingService.isPickup() -> handlePickupShippingService()
            shippingService.isShippingOptionSupported() -> handleSupportedShippingService(shippingService)
            shippingService.isDiy() -> handleDiyShippingService()
        }
    }

    /**
     * Implemented by the host to open shipping selection, with a flag telling it whether shipping
     * should be preselected.
     */
    interface OpenSelectShippingCallback {
        fun openShippingSelection(isShippingByDefault: Boolean)
    }
}
