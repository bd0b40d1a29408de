/*
 * Shows the issuers of one payment method as a list and returns the chosen one to the calling
 * activity. onCreate builds the view model from the payment method in the arguments. onViewCreated
 * observes the view model's payment options to drive the progress bar, the error toast and the
 * list adapter. A tap on an issuer comes back through the adapter listener and finishes the
 * activity with RESULT_OK, carrying both the method and the issuer.
 */
package nl.brisabex.android.chat.payment.bankselection

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import nl.brisabex.android.datamodel.chat.payment.PaymentMethod
import nl.brisabex.android.datamodel.chat.payment.PaymentOptionIssuer
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import nl.brisabex.android.databinding.BanksListBinding
import nl.brisabex.android.fragment.MpFragment

import unnamed.ResourceIds
import nl.brisabex.android.utils.toVisibility
import nl.brisabex.android.utils.viewLifecycleBinding

class BankSelectionFragment : MpFragment(), BankSelectionAdapter.Listener {
    /**
     * The arguments are the host activity's intent extras, so this mirrors its IS_OBP_FLOW flag.
     * Missing arguments give false.
     */
    private val isObpFlow by lazy { arguments?.getBoolean(BankSelectionActivity.IS_OBP_FLOW, false) ?: false }
    private var binding by viewLifecycleBinding<BanksListBinding>()
    private lateinit var viewModel: PaymentOptionsViewModel
    private var progressBar by viewLifecycleBinding<View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val paymentMethodWithIssuers =
            arguments?.getParcelable<PaymentMethod>(BankSelectionActivity.EXTRA_PAYMENT_METHOD_WITH_ISSUERS)

        // The payment method is null when the extra is absent, and the factory receives it as it
        // is.
        val factory = BankSelectionViewModelFactory(paymentMethodWithIssuers)
        viewModel = ViewModelProvider(this, factory).get(BankSelectionViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BanksListBinding.inflate(layoutInflater, container, false)
        // The OBP section of the layout is visible only in the OBP flow.
        binding.paymentByObp.root.visibility = isObpFlow.toVisibility()
        progressBar = binding.progressBar.root
        return binding.root
    }

    override fun onIssuerClicked(paymentMethod: PaymentMethod, selectedIssuer: PaymentOptionIssuer) {
        sendResultBack(Intent(), paymentMethod, selectedIssuer)
    }

    private fun sendResultBack(
        intent: Intent,
        paymentMethod: PaymentMethod,
        selectedIssuer: PaymentOptionIssuer
    ) {
        // The result carries the payment method alongside the issuer, so the caller gets the
        // issuer together with the method it belongs to.
        intent.putExtra(PAYMENT_METHOD, paymentMethod)
        intent.putExtra(SELECTED_ISSUER, selectedIssuer)
        activity?.setResult(Activity.RESULT_OK, intent)
        finishSelf()
    }

    private fun finishSelf() {
        activity?.finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.paymentOptions.observe(viewLifecycleOwner) {
            // A null resource, or any status not listed here, falls to the empty else branch and
            // leaves the screen unchanged.
            when (it?.status) {
                ResourceStatus.LOADING -> {
                    progressBar.isVisible = true
                }
                ResourceStatus.ERROR -> {
                    progressBar.isVisible = false
                    Toast.makeText(requireContext(), getString(ResourceIds.string.errorRetryLater), Toast.LENGTH_SHORT).show()
                    // On error the screen closes after a short toast, without setting a result.
                    activity?.finish()
                }
                ResourceStatus.SUCCESS -> {
                    progressBar.isVisible = false
                    // Each success event sets a fresh layout manager and adapter, replacing any
                    // earlier list. This fragment is the click listener for the adapter.
                    binding.banksList.layoutManager = LinearLayoutManager(binding.banksList.context)
                    binding.banksList.adapter = BankSelectionAdapter(it!!.data!!, this)
                }
                else -> {}
            }
        }
    }

    companion object {
        const val SELECTED_ISSUER = "SelectedIssuer"
        const val PAYMENT_METHOD = "PaymentMethod"
        const val SELECTED_BANK = 22
        const val TAG = "BankSelectionFragment"
    }
}
