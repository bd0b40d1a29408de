/*
 * Shows a form for digital-invoice opt-in, address and company details, with the values kept in a
 * view model resolved from the activity's store. onCreateView inflates the binding, and
 * onActivityCreated may start the initial load, then wires the opt-in checkbox and subscribes to
 * each view state. Each field's state is pushed into its view along with a callback that sends
 * edits back to the matching view model setter. The fragment only renders and forwards input, and
 * observers are bound to the view lifecycle so they stop when the view is destroyed.
 */
package com.evtetec.android.feature.sellerpayments.odiPreferencesForm.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evtetec.android.core.designsystem.ButtonsPanel
import com.evtetec.android.feature.sellerpayments.databinding.FragmentOdiPreferencesFormBinding
import com.evtetec.android.feature.sellerpayments.odiPreferencesForm.viewModel.OdiPreferencesFormViewModel
import org.koin.androidx.viewmodel.resolveViewModel
import unnamed.BaseFragment
import unnamed.getKoinScope
import unnamed.viewLifecycleBinding

class OdiPreferencesFormFragment : BaseFragment() {
    /**
     * Assigned in onCreateView, so every use below must run after the view exists, which
     * onActivityCreated ensures.
     */
    private var binding by viewLifecycleBinding<FragmentOdiPreferencesFormBinding>()

    // Shared with the hosting activity's view model store.
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Resolved on first access, not at construction, because requireActivity throws before the
        // fragment is attached; no locking is used since only main-thread lifecycle callbacks read
        // it.
        resolveViewModel(
            OdiPreferencesFormViewModel::class,
            requireActivity().viewModelStore,
            extras = defaultViewModelCreationExtras,
            scope = getKoinScope(),
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The container is not attached here because the fragment manager adds the returned root
        // itself.
        binding = FragmentOdiPreferencesFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The view model belongs to the activity's store and survives a configuration change, so
        // the initial load runs on a fresh start and when the activity kept no view model (the
        // process was recreated), not again after a configuration change.
        if (savedInstanceState == null || requireActivity().lastNonConfigurationInstance == null) {
            viewModel.viewLoaded()
        }
        // Runs on every activity creation, including after a configuration change, since the new
        // view needs listeners and observers even when the load is skipped.
        setListeners()
        observeViewStates()
    }

    private fun observeViewStates() {
        viewModel.loadingViewState.observe(viewLifecycleOwner) {
            // The progress bar and the blocking overlay are toggled separately, so a state can
            // show progress without blocking input.
            binding.progressBar.visibility = if (it.showProgressBar) View.VISIBLE else View.GONE
            binding.glassPane.visibility = if (it.blockOtherViews) View.VISIBLE else View.GONE
        }

        viewModel.errorViewState.observe(viewLifecycleOwner) {
            // Retry calls reload, not viewLoaded.
            binding.errorView.show(it) { viewModel.reload() }
        }

        viewModel.explanationViewVisible.observe(viewLifecycleOwner) {
            binding.explanation.visibility = if (it) View.VISIBLE else View.GONE
        }

        viewModel.buttonPanelViewState.observe(viewLifecycleOwner) {
            binding.buttonPanel.show(it, ButtonsPanel.ClickListener { viewModel.submitClicked() })
        }

        viewModel.emailOptInViewState.observe(viewLifecycleOwner) {
            binding.emailOptIn.show(it)
        }

        viewModel.nameViewState.observe(viewLifecycleOwner) {
            // Inside the callback, it is the value the field reports, not the view state it
            // shadows.
            binding.name.show(it) { viewModel.setName(it) }
        }

        viewModel.streetViewState.observe(viewLifecycleOwner) {
            binding.street.show(it) { viewModel.setStreet(it) }
        }

        viewModel.houseNumberViewState.observe(viewLifecycleOwner) {
            binding.houseNumber.show(it) { viewModel.setHouseNumber(it) }
        }

        viewModel.postcodeViewState.observe(viewLifecycleOwner) {
            binding.postcode.show(it) { viewModel.setPostcode(it) }
        }

        viewModel.cityViewState.observe(viewLifecycleOwner) {
            binding.city.show(it) { viewModel.setCity(it) }
        }

        viewModel.companyNumberViewState.observe(viewLifecycleOwner) {
            binding.companyNumber.show(it) { viewModel.setCompanyNumber(it) }
        }

        viewModel.vatNumberViewState.observe(viewLifecycleOwner) {
            binding.vatNumber.show(it) { viewModel.setVatNumber(it) }
        }
    }

    private fun setListeners() {
        binding.emailOptIn.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setOptInForDigitalInvoice(isChecked)
        }
    }

    companion object {
        /**
         * Lets Java callers use newInstance without the Companion reference.
         */
        @JvmStatic
        fun newInstance() = OdiPreferencesFormFragment()
    }
}
