/*
 * Drives the shipping section of the payment request screen: setShippingService derives one
 * NextViewState from the chosen shipping service and sender address, then updates the option row
 * and the next-step row from it. The next-step row's icon, label and explanation each come from a
 * separate when over that state. Clicking launches either the seller address list or the shipping
 * selection screen through the fragment's startActivityForResult, so results return to the
 * fragment, not here. No mutable state is kept, so each setShippingService call rebuilds both rows
 * from its arguments. highlightNextStep only recolours the next-step row.
 */
package nl.brisabex.android.chat.payment.view

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.evtetec.android.core.address.AddressSelectionFlow
import com.evtetec.android.core.datamodel.shipping.ShippingService
import com.evtetec.android.core.datamodel.shipping.isDiy
import com.evtetec.android.core.datamodel.shipping.isPickup
import com.evtetec.android.core.navigation.feature.address.NavigationActionsAddress
import com.evtetec.android.core.navigation.feature.shipping.NavigationActionsShipping
import nl.brisabex.android.utils.PriceUtils
import nl.brisabex.android.R
import nl.brisabex.android.chat.payment.request.MakePaymentRequestFragment
import com.evtetec.android.core.navigation.RequestCodes
import nl.brisabex.android.datamodel.UserAddress
import nl.brisabex.android.datamodel.chat.payment.PaymentProposal
import nl.brisabex.android.datamodel.chat.payment.isPickup
import nl.brisabex.android.datamodel.chat.payment.isShipping

/** Shipping selection view controller with 2 states:
 * 1. Next step. Choosing a delivery method or address (depending on shipping selection).
 * 2. Selected shipping option.
 */
internal class PaymentRequestShippingViewController(
    view: View,
    private val fragment: MakePaymentRequestFragment,
    private val initProposal: PaymentProposal?,
    private val isShippingRequestEnabled: Boolean,
    private val isInitiatedByBuyer: Boolean
) {
    private val context: Context = view.context
    /**
     * Next-step row; its click listener captures the state of the latest setShippingService call
     * and is replaced on every call.
     */
    private val shippingNextStepView: View = view.findViewById(R.id.shippingNextStepView)
    private val nextStepIcon: ImageView = view.findViewById(R.id.nextStepIcon)
    private val nextStepLabel: TextView = view.findViewById(R.id.nextStepLabel)
    private val nextStepExplanation: TextView = view.findViewById(R.id.nextStepExplanation)
    /**
     * Row showing the chosen service's label and price; it is visible only in the two address
     * states.
     */
    private val shippingRequestOptionView: View = view.findViewById(R.id.shippingRequestOptionView)
    private val shippingLabelView: TextView = view.findViewById(R.id.shippingLabelView)
    private val shippingPrice: TextView = view.findViewById(R.id.shippingPrice)

    /**
     * SelectReturnAddress and Complete are handled alike by every when in this class and differ
     * only in whether a non-blank sender address was present; the two OpenDelivery states differ
     * in the icon and in the default passed to the selection screen.
     */
    private enum class NextViewState {
        OpenDeliverySelectionWithPickUp,
        OpenDeliverySelectionWithShipping,
        SelectReturnAddress,
        Complete
    }

    // Determines the next step from the selected shipping service and sender address
    private fun getNextStateForShippingOption(
        shippingService: ShippingService?,
        senderAddress: UserAddress?
    ): NextViewState {
        // With no service chosen yet, the initial proposal sets the default: a pickup proposal
        // gives the pickup state, and anything else, including a null proposal, gives the shipping
        // state.
        if (shippingService == null) {
            return if (initProposal != null && initProposal.isPickup())
                NextViewState.OpenDeliverySelectionWithPickUp
            else
                NextViewState.OpenDeliverySelectionWithShipping
        }
        val isPickUp = shippingService.isPickup()
        val supportsAddressSelection = shippingService.isShippingOptionSupported()

        // The address counts only if its full formatted text is non-blank, so an address whose
        // fields are all empty still leads to SelectReturnAddress.
        val selectedSenderAddress =
        senderAddress?.completeAddressWithNameAndCompany()
        val hasSellerAddress = !selectedSenderAddress.isNullOrBlank()

        // Order matters: pickup is tested first, so a pickup service never reaches the address
        // states. Example: an address-supporting service with a blank sender address gives
        // SelectReturnAddress, and the same service with a filled address gives Complete.
        return when {
            isPickUp -> NextViewState.OpenDeliverySelectionWithPickUp
            supportsAddressSelection && hasSellerAddress -> NextViewState.Complete
            supportsAddressSelection -> NextViewState.SelectReturnAddress
            // These 2 don't support addresses
            shippingService.isShippingOption() -> NextViewState.OpenDeliverySelectionWithShipping
            else -> NextViewState.OpenDeliverySelectionWithShipping
        }
    }

    /**
     * Address states use the address icon; delivery states use the package icon for a pickup
     * service and the delivery icon otherwise.
     */
    private fun getNextStateIcon(nextState: NextViewState, shippingService: ShippingService? = null): Int {
        return when (nextState) {
            NextViewState.SelectReturnAddress,
            NextViewState.Complete -> R.drawable.address
            NextViewState.OpenDeliverySelectionWithShipping,
            NextViewState.OpenDeliverySelectionWithPickUp ->
                if (shippingService.isPickup())
                    R.drawable.package_icon
                else
                    R.drawable.delivery
        }
    }

    /**
     * Address states show the sender address with one part per line, or the address list title
     * when there is none. Delivery states: DIY has its own explanation; any other service with a
     * non-null id gives an empty string, which setNextViewState hides; with no id the text depends
     * on whether the initial proposal is a shipping one.
     */
    private fun getNextStepExplanation(
        nextState: NextViewState,
        shippingService: ShippingService? = null,
        senderAddress: UserAddress?
    ): String {
        val shippingId = shippingService?.id

        return when (nextState) {
            NextViewState.SelectReturnAddress, NextViewState.Complete ->
                senderAddress?.completeAddressWithNameAndCompany("\n")
                    ?: context.getString(R.string.addressListTitle)

            NextViewState.OpenDeliverySelectionWithShipping,
            NextViewState.OpenDeliverySelectionWithPickUp -> when {
                shippingService != null && shippingService.isDiy() -> context.getString(R.string.iWillArrangeMyselfExplanation)
                shippingId != null -> ""
                initProposal != null && initProposal.isShipping() -> context.getString(R.string.selectShippingOption)
                else -> context.getString(R.string.chooseShippingMethod)
            }
        }
    }

    /**
     * Delivery labels compare the service id against two fixed ids; any other id, or no service,
     * falls back to the generic delivery method label.
     */
    private fun getNextViewStateLabel(
        nextState: NextViewState,
        shippingService: ShippingService? = null
    ): String {
        return when (nextState) {
            NextViewState.SelectReturnAddress,
            NextViewState.Complete -> context.getString(R.string.myDetail)
            NextViewState.OpenDeliverySelectionWithShipping,
            NextViewState.OpenDeliverySelectionWithPickUp -> {
                val shippingId = shippingService?.id
                when {
                    shippingId == "PickupId" -> context.getString(R.string.productWillBePicked)
                    shippingId == "dc6d011f-6a30-4add-9d91-02411f76b174" -> context.getString(R.string.iWillArrangeShippingMyself)
                    else -> context.getString(R.string.deliveryMethod)
                }
            }
        }
    }

    /**
     * Editing is allowed only when the buyer did not start the request; both rows check this
     * before enabling clicks.
     */
    private fun isEditable() = !isInitiatedByBuyer

    private fun onShippingNextStepClick(nextState: NextViewState) {
        when (nextState) {
            NextViewState.SelectReturnAddress,
            NextViewState.Complete -> openAddressSelectionActivity()
            // The boolean only sets which option the selection screen starts with.
            NextViewState.OpenDeliverySelectionWithShipping -> openShippingOptionSelectionActivity(isShippingByDefault = true)
            NextViewState.OpenDeliverySelectionWithPickUp -> openShippingOptionSelectionActivity(isShippingByDefault = false)
        }
    }

    private fun openAddressSelectionActivity() {
        val intent = NavigationActionsAddress.openAddressList(AddressSelectionFlow.SELLER)
        // Request codes 108 (RequestCodes.Address.SELECT_ADDRESS) and 106
        // (RequestCodes.Shipping.SELECT_SHIPPING) must stay distinct and match what the fragment
        // checks when the result comes back.
        fragment.startActivityForResult(intent, RequestCodes.Address.SELECT_ADDRESS)
    }

    private fun openShippingOptionSelectionActivity(isShippingByDefault: Boolean) {
        // Both ids come from the hosting activity's launch intent; if the fragment has no activity
        // or an extra is absent, null is passed.
        val adId: String? = fragment.activity?.intent?.getStringExtra("horizon.shipping.adId")
        val intent = NavigationActionsShipping.openShippingSelection(
            isShippingByDefault,
            adId,
            false,
            fragment.activity?.intent?.getStringExtra("conversationId"),
        )
        fragment.startActivityForResult(
            intent,
            RequestCodes.Shipping.SELECT_SHIPPING
        )
    }

    private fun setNextViewState(
        nextState: NextViewState,
        shippingService: ShippingService?,
        senderAddress: UserAddress?
    ) {
        nextStepIcon.setImageResource(getNextStateIcon(nextState, shippingService))
        nextStepLabel.text = getNextViewStateLabel(nextState, shippingService)
        val newExtra = getNextStepExplanation(nextState, shippingService, senderAddress)
        nextStepExplanation.text = newExtra
        // An empty explanation, as for a chosen non-DIY service with an id, hides the view instead
        // of leaving a blank gap.
        nextStepExplanation.visibility = if (newExtra.isBlank()) View.GONE else View.VISIBLE
        val shippingOptionIsPickup = shippingService != null && shippingService.isPickup()
        val shippingOptionIsDiy = shippingService != null && shippingService.isDiy()

        // The row is inert only for a buyer-initiated request with pickup or DIY; a buyer with any
        // other service can still open the next step.
        val shouldDisableNextStep = !isEditable() && (shippingOptionIsPickup || shippingOptionIsDiy)

        if (shouldDisableNextStep) {
            // Order matters: Android's setOnClickListener makes a view clickable again even when
            // given null, so clickable is turned off only after the listener is cleared.
            shippingNextStepView.setOnClickListener(null)
            shippingNextStepView.isClickable = false
            shippingNextStepView.isFocusable = false
        } else {
            shippingNextStepView.isClickable = true
            shippingNextStepView.isFocusable = true
            // The lambda captures this call's nextState, so a click acts on the state of the
            // latest update.
            shippingNextStepView.setOnClickListener {
                onShippingNextStepClick(
                    nextState
                )
            }
        }
    }

    private fun setShippingRequestOptionView(
        nextState: NextViewState,
        shippingService: ShippingService?
    ) {
        // Visible only in the two address states, that is, for a non-pickup service that supports
        // address selection.
        val visibility = when (nextState) {
            NextViewState.SelectReturnAddress,
            NextViewState.Complete -> View.VISIBLE
            NextViewState.OpenDeliverySelectionWithShipping,
            NextViewState.OpenDeliverySelectionWithPickUp -> View.GONE
        }
        shippingRequestOptionView.visibility = visibility

        // Unlike the next-step row, this row's clickability depends on isEditable alone, not on
        // pickup or DIY.
        if (isEditable()) {
            shippingRequestOptionView.isClickable = true
            shippingRequestOptionView.isFocusable = true
            shippingRequestOptionView.setOnClickListener {
                // Reopens selection with shipping preselected only when the current service is a
                // shipping option; otherwise it uses the same default as the pickup state.
                openShippingOptionSelectionActivity(shippingService != null && shippingService.isShippingOption())
            }
        } else {
            shippingRequestOptionView.setOnClickListener(null)
            shippingRequestOptionView.isClickable = false
            shippingRequestOptionView.isFocusable = false
        }

        // label and price are only updated when a service is given
        if (shippingService != null) {
            shippingLabelView.text = shippingService.label
            // The cost is widened to Long and passed to PriceUtils as a cent amount, for example
            // 695 for 6.95.
            shippingPrice.text = PriceUtils.centsToPlusEuroString(shippingService.cost.toLong())
        }
    }

    /**
     * Updates some views of the shipping flow to indicate there is a validation error
     * @param shouldHighlight whether we need to highlight or not
     */
    fun highlightNextStep(shouldHighlight: Boolean) {
        // Highlighting applies the error text colour, the validation-error background and an icon
        // tint; clearing restores the default colours and passes a null tint list, which removes
        // the tint.
        val colorId = if (shouldHighlight) R.color.error else R.color.textAndIcons
        val color = ContextCompat.getColor(context, colorId)
        val backgroundColorId = if (shouldHighlight) R.color.validationError else R.color.backgroundDefault
        val backgroundColor = ContextCompat.getColor(context, backgroundColorId)
        val tintList = if (shouldHighlight) ColorStateList.valueOf(color) else null

        ImageViewCompat.setImageTintList(nextStepIcon, tintList)
        nextStepLabel.setTextColor(color)
        shippingNextStepView.setBackgroundColor(backgroundColor)
    }

    /** Set the proposed Shipping service and Sender Address:
     * Sets the next step or Shipping option label, depending on if they are available.
     */
    fun setShippingService(shippingService: ShippingService?, senderAddress: UserAddress?) {
        // When shipping requests are disabled, the call changes no views.
        if (isShippingRequestEnabled) {
            val nextState = getNextStateForShippingOption(
                shippingService,
                senderAddress
            )
            // Both rows are driven from the single state computed above, so they stay consistent.
            setShippingRequestOptionView(nextState, shippingService)
            setNextViewState(nextState, shippingService, senderAddress)
        }
    }
}
