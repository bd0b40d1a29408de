/*
 * Displays the seller payments month overview by observing a view model shared with the host
 * activity and pushing each emitted state into the bound child views. The layout is inflated in
 * onCreateView and bound in onViewCreated. The observers are registered in onActivityCreated, so
 * binding is set before any observer uses it. Clicks on the month list, the error view's reload
 * button and the form entry are sent back to the view model.
 */
package nl.brisabex.android.features.sellerPayments.overview.view.months

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import nl.brisabex.android.fragment.MpFragment
import kotlin.LazyThreadSafetyMode
import nl.brisabex.android.features.sellerPayments.overview.SellerPaymentsOverviewViewModel
import nl.brisabex.android.features.sellerPayments.overview.view.Titled
import nl.brisabex.android.features.sellerpayments.R
import nl.brisabex.android.features.sellerpayments.databinding.FragmentMonthsBinding
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class MonthViewFragment : MpFragment(), Titled {

    private lateinit var binding: FragmentMonthsBinding

    companion object {
        @JvmStatic
        fun newInstance() = MonthViewFragment()
    }

    override val title: String
        get() = getString(R.string.sellerPaymentOverviewNavigationTitle)

    /**
     * Resolved on first access through Koin's getSharedViewModel, so it is the activity-scoped
     * instance that other fragments of that activity also get. NONE skips the synchronization of
     * the lazy initializer.
     */
    internal val viewModel: SellerPaymentsOverviewViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel<SellerPaymentsOverviewViewModel>()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_months, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentMonthsBinding.bind(view)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // registered again for each new view.
        viewModel.monthsViewState.observe(viewLifecycleOwner) {
             binding.monthList.show(it) { monthClick ->
                 viewModel.monthClicked(monthClick.onClickData)
             }
        }

        // Loading arrives as a plain Boolean and maps straight to VISIBLE or GONE.
        viewModel.loadingViewState.observe(viewLifecycleOwner) {
            binding.loading.visibility = if (it) View.VISIBLE else View.GONE
        }

        viewModel.errorViewState.observe(viewLifecycleOwner) {
            binding.errorView.show(it) {
                viewModel.reload()
            }
        }

        viewModel.odiFormEntryViewState.observe(viewLifecycleOwner) {
            binding.odiFormEntry.show(it) {
                viewModel.odiFormEntryClicked()
            }
        }

        viewModel.showOdiSuccessViewTrigger.observe(viewLifecycleOwner) {
            binding.odiSuccessToast.visibility = View.VISIBLE
            binding.odiSuccessToast.setDescription(it)
        }
    }
}
