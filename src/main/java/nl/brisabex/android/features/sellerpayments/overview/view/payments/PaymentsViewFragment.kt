/*
 * Shows one page of the payments list and keeps it in step with the view model it shares with its
 * host activity. newInstance stores the page title in the arguments. onViewCreated binds the
 * inflated layout, and onActivityCreated runs after it to start observing the payments state and
 * hand each new state to the day list.
 */
package nl.brisabex.android.features.sellerPayments.overview.view.payments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import nl.brisabex.android.fragment.MpFragment

import nl.brisabex.android.features.sellerPayments.overview.SellerPaymentsOverviewViewModel
import nl.brisabex.android.features.sellerPayments.overview.view.Titled
import nl.brisabex.android.features.sellerpayments.R
import nl.brisabex.android.features.sellerpayments.databinding.FragmentPaymentsBinding

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class PaymentsViewFragment : MpFragment(),
    Titled {

    companion object {
        private const val KEY_TITLE = "TITLE"

        @JvmStatic
        fun newInstance(title: String): PaymentsViewFragment {
            val paymentsViewFragment = PaymentsViewFragment()
            val args = Bundle()
            args.putString(KEY_TITLE, title)
            paymentsViewFragment.arguments = args
            return paymentsViewFragment
        }
    }

    /**
     * Throws if the fragment was created without newInstance, because the title argument is then
     * missing.
     */
    override val title: String
        get() = requireArguments().getString(KEY_TITLE)!!

    private val viewModel: SellerPaymentsOverviewViewModel by sharedViewModel()

    private lateinit var binding: FragmentPaymentsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_payments, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentPaymentsBinding.bind(view)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observing with the view lifecycle owner stops updates once the view is destroyed. The
        // binding must already be set at this point.
        viewModel.paymentsViewState.observe(viewLifecycleOwner) {
            binding.dayList.show(it)
        }
    }
}
