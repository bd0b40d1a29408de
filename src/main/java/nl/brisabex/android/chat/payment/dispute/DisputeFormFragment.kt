/*
 * Shows the seller's dispute form for a payment request and passes the user's input to a
 * DisputeFormPresenter. That presenter is built lazily from the activity intent's "conversation"
 * and "paymentRequest" extras. After the view is created, the presenter's initDisputeFormViews is
 * called. From then on the fragment only fills views, installs listeners and answers validity and
 * content queries. Each text change in a mandatory field, and each click on the no-track-and-trace
 * box, asks presenter.isFormValid again to enable or dim the submit button. A valid click disables
 * the button before submitFormInformation. Progress, the error snackbar, the submitted screen and
 * finishing are left for the presenter to trigger.
 */
package nl.brisabex.android.chat.payment.dispute

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar
import com.evtetec.android.core.ui.ext.getTextStr
import com.evtetec.android.core.ui.ext.isNotBlank
import nl.brisabex.android.utils.viewLifecycleBinding
import nl.brisabex.android.utils.PriceUtils
import com.evtetec.android.core.utils.Utils
import com.evtetec.android.core.utils.formatter.DateFormatter
import nl.brisabex.android.R
import nl.brisabex.android.apis.ApiProvider
import nl.brisabex.android.databinding.PaymentDisputeFormBinding
import nl.brisabex.android.datamodel.chat.Conversation
import nl.brisabex.android.datamodel.chat.payment.PaymentRequest
import nl.brisabex.android.datamodel.chat.payment.Seller
import com.evtetec.android.core.ui.view.MultiScreenHelper

class DisputeFormFragment : DisputeOverlayFragment(), DisputeFormContract.View {

    /**
     * Assigned in onCreateView; every form method below reads it.
     */
    private var binding by viewLifecycleBinding<PaymentDisputeFormBinding>()

    /**
     * Root of the included progress layout, kept on its own for showProgress.
     */
    private var progressBar by viewLifecycleBinding<View>()

    /**
     * Built on first access, which happens in onViewCreated at the latest. The casts throw if
     * either extra is missing or of another type.
     */
    override val presenter: DisputeFormContract.Presenter by lazy {
        val intent = requireActivity().intent
        val mergedApi = ApiProvider.instance.mergedApi
        val conversation = intent.getSerializableExtra("conversation") as Conversation
        val paymentRequest = intent.getSerializableExtra("paymentRequest") as PaymentRequest
        DisputeFormPresenter(mergedApi, this, paymentRequest, conversation)
    }

    /**
     * The same instance is added to five fields, so each keystroke in any of them re-checks the
     * whole form.
     */
    override val formMandatoryFieldTextChangeListener: TextWatcher = object : TextWatcher {

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            enableSubmitButtonIfNeeded()
        }

        override fun afterTextChanged(s: Editable) = Unit

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

    }

    /**
     * Enables or disables the 'submit dispute' button on the form.
     * This button should only be enabled if all fields of the form are filled out correctly.
     */
    override fun enableSubmitButtonIfNeeded() {
        // Validity is asked of the presenter on every call. The button is both disabled and dimmed
        // to 0.3 alpha when invalid, and enabled and restored to 1.0 when valid.
        binding.let { binding ->
            val isFormValid = presenter.isFormValid()
            binding.sendDisputeButton.isEnabled = isFormValid
            binding.sendDisputeButton.alpha = if (isFormValid) ENABLED_ALPHA else DISABLED_ALPHA
        }
    }

    /**
     * Finishes the activity that started this fragment.
     */
    override fun finishActivity() {
        activity?.finish()
    }

    /**
     * Only the comment is trimmed; the track code and carrier are passed exactly as typed. The
     * track code is read even when the not-available box is ticked.
     */
    override fun getDetailsInFormForSeller(): Seller = binding.let { binding ->
        Seller(
            comment = binding.explainCommentsEditText.getTextStr()
                .trim(),
            trackcode = binding.traceAndTraceNumberEditText.getTextStr(),
            carrier = binding.trackAndTraceProviderEditText.getTextStr()
        )
    }

    /**
     * Initialization of all form fields.
     * The 'submitDispute' button should only be clickable if all fields of the form are filled correctly.
     */
    override fun initFormFields(conversation: Conversation) {
        binding.let { binding ->

            binding.disputeFormTitleTextView.setTextId(R.string.sellerDisputeFormTitle)
            binding.disputeFormBodyTextView.setTextId(R.string.sellerDisputeFormExplanation)
            binding.complainedByBuyerTextView.visibility = View.VISIBLE
            binding.complainedByBuyerTextView.text =
                getString(R.string.reportedByBuyer, conversation.otherParticipantName)

            binding.trackAndTraceView.visibility = View.VISIBLE
            // Seller variant: track-and-trace inputs are shown and contact details are hidden.
            binding.contactDetailsView.visibility = View.GONE

            // Sets the button state from the fields' current contents before any typing happens.
            enableSubmitButtonIfNeeded()

            binding.sendDisputeButton.setOnClickListener {
                // Validity is checked again on click. Disabling the button before the presenter
                // call stops a second tap from submitting again while the first is handled.
                if (presenter.isFormValid()) {
                    binding.sendDisputeButton.isEnabled = false
                    presenter.submitFormInformation()
                }
            }
        }
    }

    override fun isActive(): Boolean = isAdded

    /**
     * First name, last name and email must all be non-blank, and the email must also pass
     * Utils.validEmailAddress. A blank email short-circuits before that validation runs.
     */
    override fun isContactDetailsValid() = binding.let { binding ->
        binding.firstNameEditText.isNotBlank()
            && binding.lastNameEditText.isNotBlank()
            && binding.emailAddressEditText.isNotBlank()
            && Utils.validEmailAddress(binding.emailAddressEditText.getTextStr())
    }

    /**
     * The provider is always required. The number is required only while the not-available box is
     * unticked. Example: provider filled, number empty and box ticked gives true; unticking the
     * box gives false.
     */
    override fun isTraceAndTraceDetailsValid() = binding.let { binding ->
        binding.trackAndTraceProviderEditText.isNotBlank() && (binding.trackAndTraceNotAvailableCheckBox.isChecked
            || binding.traceAndTraceNumberEditText.isNotBlank())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View {
        binding = PaymentDisputeFormBinding.inflate(layoutInflater, container, false)
        // Taken from the inflated binding before returning, so showProgress has a view to toggle.
        progressBar = binding.progressBar.root
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first presenter access here is what constructs it from the intent extras.
        presenter.initDisputeFormViews()
    }

    /**
     * Open the screen that tells the user that the dispute was opened successfully.
     */
    override fun openDisputeSubmittedActivity() {
        val intent = Intent(activity, DisputeSubmittedActivity::class.java).apply {
            // Tells the next screen which side of the deal the user is on, as reported by the
            // conversation.
            putExtra("IsBuyer", presenter.conversation.amIBuyer())
        }
        startActivity(intent)
    }

    /**
     * Sets the ClickListener for the trackAndTraceNotAvailableCheckbox.
     * When ticked, a warning is displayed and the track and trace number field is dimmed.
     */
    override fun setTrackAndTraceNotAvailableViewClickListener() {
        binding.let { binding ->
            binding.trackAndTraceNotAvailableCheckBox.setOnClickListener {
                // The checkbox has already toggled when its click listener runs, so this check
                // sees the new state.
                enableSubmitButtonIfNeeded()
                if (binding.trackAndTraceNotAvailableCheckBox.isChecked) {
                    binding.noTrackAndTraceWarningTextView.visibility = View.VISIBLE
                    // Only dims the number field; it stays editable.
                    binding.traceAndTraceNumberEditText.alpha = DISABLED_ALPHA
                } else {
                    binding.noTrackAndTraceWarningTextView.visibility = View.GONE
                    binding.traceAndTraceNumberEditText.alpha = ENABLED_ALPHA
                }
            }
        }
    }

    /**
     * addTextChangedListener appends, so each call adds one more watcher to each field.
     */
    override fun setViewInteractionListenersForForm() {
        binding.let { binding ->
            binding.firstNameEditText.addTextChangedListener(formMandatoryFieldTextChangeListener)
            binding.lastNameEditText.addTextChangedListener(formMandatoryFieldTextChangeListener)
            binding.emailAddressEditText.addTextChangedListener(formMandatoryFieldTextChangeListener)
            binding.trackAndTraceProviderEditText.addTextChangedListener(
                formMandatoryFieldTextChangeListener
            )
            binding.traceAndTraceNumberEditText.addTextChangedListener(
                formMandatoryFieldTextChangeListener
            )
            setTrackAndTraceNotAvailableViewClickListener()
        }
    }

    override fun showAdInformation(paymentRequest: PaymentRequest) {
        binding.let { binding ->
            binding.itemDescriptionTitleTextView.setTextId(R.string.soldProduct)
            binding.itemServiceCostTextView.visibility = View.GONE
            binding.adTitleTextView.text = paymentRequest.adTitle
            binding.itemAmountTextView.text = getString(
                R.string.estimatedAmount,
                PriceUtils.centsToEuroString(paymentRequest.costs.item.toLong())
            )
            binding.itemPaidDateTextView.text = getString(
                R.string.paidOnDate,
                DateFormatter.getFormattedDateTimeInDutch(paymentRequest.reservedDate!!)
            )
        }
    }

    override fun showProgress(show: Boolean) =
        MultiScreenHelper.changeVisibility(progressBar, if (show) View.VISIBLE else View.GONE)

    override fun showShippingAddressInformation(paymentRequest: PaymentRequest) {
        binding.let { binding ->
            if (paymentRequest.shipping != null && paymentRequest.shipping?.receiverAddress != null) {

                val fullReceiverAddress =
                    paymentRequest.shipping?.receiverAddress?.completeAddressWithNameAndCompany()

                binding.shippingAddressTitleTextView.setTextId(R.string.sentToShippingAddress)
                binding.shippingAddressTextView.text = fullReceiverAddress
            } else {
                binding.shippingAddressTitleTextView.visibility = View.GONE
                binding.shippingAddressTextView.visibility = View.GONE
            }
        }
    }

    override fun showSomethingWentWrong() {
        // Snackbar.make searches upward from the comments field for a parent to attach to.
        Snackbar.make(
            binding.explainCommentsEditText,
            getString(R.string.somethingWentWrong),
            Snackbar.LENGTH_SHORT
        ).show()
    }

    companion object {
        /**
         * The hosting activity passes this tag to the base setContentView along with the fragment
         * creator.
         */
        const val TAG = "DisputeFormFragment"
        private const val DISABLED_ALPHA = 0.3f
        private const val ENABLED_ALPHA = 1.0f
    }
}
