/*
 * Shows the confirmation screen after a dispute is sent, with text that depends on whether the
 * user is the buyer. The role is read from the `IS_BUYER` boolean extra of the host activity's
 * intent. The buyer sees three steps, and the seller sees two with the third step hidden. The
 * return button closes the overlays just like the inherited cancel action. Cancel tracking is
 * turned off for this screen.
 */
package nl.brisabex.android.chat.payment.dispute

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import nl.brisabex.android.utils.viewLifecycleBinding
import nl.brisabex.android.R
import nl.brisabex.android.databinding.DisputeFormSubmittedBinding

class DisputeSubmittedFragment : DisputeOverlayFragment() {

    /**
     * The binding is tied to the view lifecycle, so it can only be used between view creation and
     * destruction.
     */
    private var binding by viewLifecycleBinding<DisputeFormSubmittedBinding>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DisputeFormSubmittedBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.returnBackToMpView.setOnClickListener { closeOverlayActivities() }

        // If there is no host activity, no intent or no extra, the value falls back to false and
        // the seller text is shown.
        val isBuyer = activity?.intent?.getBooleanExtra(IS_BUYER, false) ?: false
        setViews(isBuyer)
    }

    private fun setViews(isBuyer: Boolean) {
        if (isBuyer) {
            binding.disputeSubmittedTitleView.setTextId(R.string.requestReceived)

            binding.formSubmittedStepOneView.setTextId(R.string.contactOtherUser)
            binding.formSubmittedDescriptionStepOneView.setTextId(R.string.weWillContactUserToConfirm)

            binding.formSubmittedStepTwoView.setTextId(R.string.checkTrackingNumber)
            binding.formSubmittedDescriptionStepTwoView.setTextId(R.string.weWillCheckTrackAndTraceNumber)

            // The step-three heading and description are made visible here, so the buyer layout
            // does not depend on their initial visibility.
            binding.stepThreeHeadingView.visibility = View.VISIBLE
            binding.formSubmittedDescriptionStepThreeView.visibility = View.VISIBLE
            binding.formSubmittedStepThreeView.setTextId(R.string.makePayment)
            binding.formSubmittedDescriptionStepThreeView.setTextId(R.string.weWillSettleDispute)
        } else {
            binding.disputeSubmittedTitleView.setTextId(R.string.shippingDetailsReceived)

            binding.formSubmittedStepOneView.setTextId(R.string.research)
            binding.formSubmittedDescriptionStepOneView.setTextId(R.string.weWillDetermineWhatIsHappening)

            // For the seller, payment is the second step, while the buyer sees it as the third.
            binding.formSubmittedStepTwoView.setTextId(R.string.makePayment)
            binding.formSubmittedDescriptionStepTwoView.setTextId(R.string.basedOnOurResearchWeWillSettle)

            // For the seller, the step-three heading and description are hidden, but the
            // step-three title view keeps its visibility.
            binding.stepThreeHeadingView.visibility = View.GONE
            binding.formSubmittedDescriptionStepThreeView.visibility = View.GONE
        }
    }

    override fun trackDisputeCancel() {
        // No cancel tracking on this screen
    }

    companion object {
        /**
         * This is the fragment tag that the host activity passes to `setContentView`.
         */
        const val TAG = "DisputeSubmittedFragment"
        /**
         * This is the intent extra key read in `onViewCreated`. A missing value means the seller
         * text is shown.
         */
        const val IS_BUYER = "IsBuyer"
    }
}
