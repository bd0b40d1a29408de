/*
 * Shows the cost breakdown of a payment for an ad item in a bottom sheet. getInstance packs every
 * value into the fragment's argument bundle. onViewCreated reads the bundle back, works out the
 * escrow fee and hands everything to ItemCostViewController to fill the cost view. When an
 * explanation is supplied, PaymentStatusViewController fills the explanation layout. Last, a
 * posted task expands the sheet to the content's measured height. The companion's keys are the
 * only link between writer and reader, so both sides must use the same ones.
 */
package nl.brisabex.android.chat.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import nl.brisabex.android.R
import nl.brisabex.android.chat.payment.view.ItemCostViewController
import nl.brisabex.android.chat.payment.view.PaymentStatusExplanation
import nl.brisabex.android.chat.payment.view.PaymentStatusViewController
import com.evtetec.android.core.datamodel.shipping.ShippingService

class PaymentCostDialogFragment : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.payment_item_cost, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments, nothing is bound and the sheet is never expanded.
        arguments?.let { args ->
            val itemCost = args.getLong(ITEM_COST, 0)
            val escrowPercentage = args.getDouble(ESCROW_PERCENTAGE)
            // The percentage is a whole-number percent, not a fraction: an itemCost of 2500 at 2.5
            // gives 62.5, which rounds to 63.
            val escrowCost = Math.round(itemCost * escrowPercentage / 100)

            // getInstance takes a non-null status, so this cast to a non-null type holds for
            // fragments built there.
            val status = args.getSerializable(PAYMENT_STATUS) as ItemCostViewController.PaymentStatus

            val itemCostView = requireView().findViewById<View>(R.id.paymentItemCostView)

            // The escrow fee is passed only when IS_ESCROW is set, and is 0 otherwise, while the
            // percentage is passed in both cases.
            ItemCostViewController(
                itemCostView,
                args.getBoolean(IS_BUYER, false),
                status,
                args.getString(AD_TITLE, ""),
                args.getString(AD_IMAGE_URI, ""),
                itemCost,
                args.getLong(SERVICE_COST, 0),
                if (args.getBoolean(IS_ESCROW, false)) escrowCost else 0L,
                escrowPercentage,
                args.getSerializable(SHIPPING_SERVICE) as ShippingService?,
            ).setItemCostView()

            // getInstance stores null by default, and then the explanation layout is left
            // untouched.
            args.getSerializable(PAYMENT_STATUS_EXPLANATION)?.let {
                val paymentStatusExplanation = it as PaymentStatusExplanation
                val explanationView: View = view.findViewById(R.id.paymentRequestExplanationLayout)
                PaymentStatusViewController(explanationView, paymentStatusExplanation).showPaymentExplanation()
            }

            setExpandedState(view)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Expands the bottom sheet once the view has been laid out and its height is known.
    private fun setExpandedState(rootView: View) {
        rootView.post {
            // The sheet container is the content's parent, and if it is not a View the expansion
            // is skipped.
            val bottomSheet = rootView.parent as? View ?: return@post
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // Setting peekHeight to the full content height lets the collapsed state show all of
            // the content as well.
            behavior.peekHeight = rootView.height
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    companion object {
        const val TAG = "PaymentProposalCostDialogFragment"

        private const val IS_BUYER = "isBuyer"
        private const val AD_TITLE = "adTitle"
        private const val AD_IMAGE_URI = "adImageUri"
        private const val ITEM_COST = "itemCost"
        private const val SERVICE_COST = "serviceCost"
        private const val ESCROW_PERCENTAGE = "escrowPercentage"
        private const val IS_ESCROW = "isEscrow"
        private const val PAYMENT_STATUS = "paymentStatus"
        private const val PAYMENT_STATUS_EXPLANATION = "paymentStatusExplanation"
        private const val SHIPPING_SERVICE = "shippingService"

        /**
         * JvmStatic lets Java callers use PaymentCostDialogFragment.getInstance directly, without
         * going through Companion.
         */
        @JvmStatic
        fun getInstance(
            isBuyer: Boolean,
            adTitle: String,
            adImageUri: String?,
            itemCost: Long,
            serviceCost: Long,
            escrowPercentage: Double,
            isEscrow: Boolean,
            paymentStatus: ItemCostViewController.PaymentStatus,
            shippingService: ShippingService?,
            paymentStatusExplanation: PaymentStatusExplanation? = null,
        ): PaymentCostDialogFragment {
            val fragment = PaymentCostDialogFragment()
            val args = Bundle().apply {
                putBoolean(IS_BUYER, isBuyer)
                putString(AD_TITLE, adTitle)
                // A null URI comes back as an empty string in onViewCreated, because getString
                // with a default returns the default for a null value.
                putString(AD_IMAGE_URI, adImageUri)
                putLong(ITEM_COST, itemCost)
                putLong(SERVICE_COST, serviceCost)
                putDouble(ESCROW_PERCENTAGE, escrowPercentage)
                putBoolean(IS_ESCROW, isEscrow)
                putSerializable(PAYMENT_STATUS, paymentStatus)
                putSerializable(SHIPPING_SERVICE, shippingService)
                putSerializable(PAYMENT_STATUS_EXPLANATION, paymentStatusExplanation)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
