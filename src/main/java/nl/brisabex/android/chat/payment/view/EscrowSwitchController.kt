/*
 * Keeps the switch, label, description and cost views of an escrow switch layout in step for
 * either a buyer or a seller. The init block sets the description for the role and makes a tap on
 * the label toggle the switch. It also sends every checked change to the EscrowSwitchClickListener
 * and opens the escrow onboarding screen from the explanation group. Callers then use
 * enableEscrowView to dim the views to DISABLE_ALPHA and block clicks, and updateEscrowCost to
 * fill the cost views, which happens for buyers only. The switch's alpha also serves as the
 * enabled flag that isEscrowSwitchEnabled reads back.
 */
package nl.brisabex.android.chat.payment.view

import android.view.View
import androidx.fragment.app.FragmentActivity
import nl.brisabex.android.utils.PriceUtils
import nl.brisabex.android.R
import nl.brisabex.android.chat.payment.onboarding.EscrowOnBoardingActivity
import nl.brisabex.android.databinding.EscrowSwitchWithCostBinding
import nl.brisabex.android.utils.addOnClickListener
import kotlin.math.roundToInt

class EscrowSwitchController(
    private val binding: EscrowSwitchWithCostBinding,
    private val activity: FragmentActivity,
    private val isSeller: Boolean,
    private val escrowSwitchClickListener: EscrowSwitchClickListener,
) {

    companion object {
        private const val DISABLE_ALPHA = 0.3f
    }

    interface EscrowSwitchClickListener {
        fun onEscrowChecked(isChecked: Boolean)
    }

    init {
        binding.escrowDescriptionView.setText(if (isSeller) R.string.escrowExplanationToSeller else R.string.escrowExplanationTitleForBuyer)

        // Tapping the label toggles the switch
        binding.escrowRequestSwitchText.setOnClickListener {
            // The toggle goes through the checked-change listener below, so a tap on the label
            // reaches onEscrowChecked just as a tap on the switch does.
            binding.escrowRequestSwitchThumb.isChecked = !binding.escrowRequestSwitchThumb.isChecked
        }

        binding.escrowRequestSwitchThumb.setOnCheckedChangeListener { _, isChecked ->
            escrowSwitchClickListener.onEscrowChecked(isChecked)
        }

        binding.escrowDescriptionView.setText(if (isSeller) R.string.escrowExplanationToSeller else R.string.escrowExplanationTitleForBuyer)
        binding.escrowExplanationGroup.addOnClickListener {
            activity.startActivity(EscrowOnBoardingActivity.getLaunchIntent(activity, isSeller))
        }
    }

    /**
     * This depends on enableEscrowView setting the alpha to exactly 1f or DISABLE_ALPHA: after
     * enableEscrowView(false) it returns false even when the switch is checked.
     */
    fun isEscrowSwitchEnabled() = binding.escrowRequestSwitchThumb.alpha == 1f && binding.escrowRequestSwitchThumb.isChecked

    /**
     * If this changes the state, it also fires onEscrowChecked through the listener set in init.
     */
    fun setEscrowChecked(isChecked: Boolean) {
        binding.escrowRequestSwitchThumb.isChecked = isChecked
    }

    fun enableEscrowView(enable: Boolean) {
        binding.escrowRequestSwitchText.alpha = if (enable) 1f else DISABLE_ALPHA
        binding.escrowRequestSwitchThumb.alpha = if (enable) 1f else DISABLE_ALPHA
        binding.escrowDescriptionView.alpha = if (enable) 1f else DISABLE_ALPHA
        binding.escrowHelpLink.alpha = if (enable) 1f else DISABLE_ALPHA
        // Turning off clickability blocks taps on the switch and the label, but setEscrowChecked
        // can still change the state; the cost view is dimmed separately in updateEscrowCost.
        binding.escrowRequestSwitchThumb.isClickable = enable
        binding.escrowRequestSwitchText.isClickable = enable
        binding.escrowPercentageView.alpha = if (enable) 1f else DISABLE_ALPHA
    }

    fun updateEscrowCost(escrowCostCents: Long, escrowPercentage: Double, enableCostView: Boolean) {
        // Sellers get no cost display, so for them the whole block below is skipped.
        val viewBinding = if (isSeller) null else binding

        viewBinding?.apply {
            // A cost of 0 uses the plain formatter, and any other amount uses the plus-style
            // formatter.
            val formatCost: (Long) -> String = when (escrowCostCents) {
                0L -> PriceUtils::centsToEuroString
                else -> PriceUtils::centsToPlusEuroString
            }

            escrowCostView.text = formatCost(escrowCostCents)
            escrowPercentageView.text =
                root.context.getString(R.string.paymentCheckoutEscrowServiceCost, escrowPercentage.roundToInt().toString())
            escrowSwitchCostGroup.visibility = View.VISIBLE

            escrowCostView.alpha = if (enableCostView) 1f else DISABLE_ALPHA
        }
    }

    fun hideEscrowView() {
        binding.escrowRequestSwitchContainer.visibility = View.GONE
    }

    fun hideThumb() {
        binding.apply {
            // INVISIBLE keeps the switch's space in the layout. The label is also made unclickable
            // so it cannot toggle the hidden switch, until enableEscrowView(true) makes both
            // clickable again.
            escrowRequestSwitchThumb.visibility = View.INVISIBLE
            escrowRequestSwitchThumb.isClickable = false
            escrowRequestSwitchText.isClickable = false
        }
    }
}
