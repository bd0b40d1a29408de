/*
 * Shows an editable form for name, street, house number, postcode, city, company number and VAT
 * number, plus an email opt-in switch and a submit button, with all state held in a view model.
 * Each view model state is drawn into its bound view, and field edits, the switch and the submit
 * button call back into the view model. The binding is set in onCreateView, then onActivityCreated
 * may start loading and wires listeners and observers to that binding.
 */
package nl.brisabex.android.features.sellerPayments.odiPreferencesForm.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import nl.brisabex.android.fragment.MpFragment
import com.evtetec.core.designsystem.ButtonsPanel
import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.viewModel.OdiPreferencesFormViewModel
import nl.brisabex.android.features.sellerpayments.databinding.FragmentOdiPreferencesFormBinding
import nl.brisabex.android.utils.viewLifecycleBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class OdiPreferencesFormFragment : MpFragment() {

    /**
     * Assigned in onCreateView; every other use of the binding in this class runs after that.
     */
    private var binding by viewLifecycleBinding<FragmentOdiPreferencesFormBinding>()

    /**
     * Koin's sharedViewModel scopes the instance to the host activity, so the form data outlives
     * this fragment's view and is shared with other fragments of that activity.
     */
    private val viewModel: OdiPreferencesFormViewModel by sharedViewModel()

    private fun observeViewStates() {
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, and keeps a
        // recreated view from getting duplicate observers.
        viewModel.loadingViewState.observe(viewLifecycleOwner) { state ->
            binding.progressBar.visibility = if (state.showProgressBar) View.VISIBLE else View.GONE
            binding.glassPane.visibility = if (state.blockOtherViews) View.VISIBLE else View.GONE
        }
        // The error view's retry action asks the view model to reload.
        viewModel.errorViewState.observe(viewLifecycleOwner) { state ->
            binding.errorView.show(state) { viewModel.reload() }
        }
        viewModel.explanationViewVisible.observe(viewLifecycleOwner) { isVisible ->
            binding.explanation.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
        viewModel.buttonPanelViewState.observe(viewLifecycleOwner) { state ->
            binding.buttonPanel.show(state, ButtonsPanel.OnlyPrimaryListener { viewModel.submitClicked() })
        }
        viewModel.emailOptInViewState.observe(viewLifecycleOwner) { state ->
            binding.emailOptIn.show(state)
        }
        // Each field sends its text back as a String, and the view model answers by publishing a
        // new state to the matching observer here.
        viewModel.nameViewState.observe(viewLifecycleOwner) { state ->
            binding.name.show(state) { viewModel.setName(it.toString()) }
        }
        viewModel.streetViewState.observe(viewLifecycleOwner) { state ->
            binding.street.show(state) { viewModel.setStreet(it.toString()) }
        }
        viewModel.houseNumberViewState.observe(viewLifecycleOwner) { state ->
            binding.houseNumber.show(state) { viewModel.setHouseNumber(it.toString()) }
        }
        viewModel.postcodeViewState.observe(viewLifecycleOwner) { state ->
            binding.postcode.show(state) { viewModel.setPostcode(it.toString()) }
        }
        viewModel.cityViewState.observe(viewLifecycleOwner) { state ->
            binding.city.show(state) { viewModel.setCity(it.toString()) }
        }
        viewModel.companyNumberViewState.observe(viewLifecycleOwner) { state ->
            binding.companyNumber.show(state) { viewModel.setCompanyNumber(it.toString()) }
        }
        viewModel.vatNumberViewState.observe(viewLifecycleOwner) { state ->
            binding.vatNumber.show(state) { viewModel.setVatNumber(it.toString()) }
        }
    }

    private fun setListeners() {
        // The switch's changes are forwarded to the view model, which holds the opt-in value.
        binding.emailOptIn.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setOptInForDigitalInvoice(isChecked)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // On first creation, and whenever the activity kept no view model (the process was
        // recreated); after a configuration change the shared view model already holds the data.
        if (savedInstanceState == null || requireActivity().lastNonConfigurationInstance == null) {
            viewModel.viewLoaded()
        }
        // Runs on every call, even when loading is skipped, because each new view has a new
        // binding that needs its own listeners and observers.
        setListeners()
        observeViewStates()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentOdiPreferencesFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    companion object {

        /**
         * Lets Java callers call newInstance without going through Companion.
         */
        @JvmStatic
        fun newInstance() = OdiPreferencesFormFragment()
    }
}
