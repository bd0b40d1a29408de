/*
 * Lets the user choose how an ad's item is delivered and returns that choice to the launching
 * activity. Launch options come from the activity's intent, and each tap becomes an Action passed
 * to ShippingServiceSelectorViewModel.perform. The fragment then redraws from the view model's
 * LiveData for tabs, loading, errors and the service list. When selectedService emits a non-null
 * service, the fragment sets it as an OK result and finishes the activity.
 */
package com.evtetec.android.feature.shipping.selection

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.evtetec.android.core.datamodel.shipping.ShippingService
import com.evtetec.android.core.navigation.NavigationActions
import com.evtetec.android.core.ui.dialog.InfoDialogFragment
import com.evtetec.android.core.ui.ext.showIf
import com.evtetec.android.core.ui.fragment.MpFragment
import nl.brisabex.android.utils.viewLifecycleBinding
import com.evtetec.android.feature.shipping.R
import com.evtetec.android.feature.shipping.databinding.ShippingServiceComponentBinding
import com.evtetec.android.feature.shipping.databinding.ShippingServiceSelectorBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ShippingServiceSelectorFragment : MpFragment(), ShippingServicesAdapter.ShippingServiceClickListener {

    private val viewModel: ShippingServiceSelectorViewModel by viewModel()

    /**
     * Nullable: it is null when there is no activity or intent. The later == true check treats
     * null as false, so the pickup tab is chosen.
     */
    private val isShippingByDefault by lazy {
        activity?.intent?.getBooleanExtra("horizon.shipping.shippingByDefault", false)
    }
    /**
     * Falls back to an empty string when the extra is absent; the value is passed to Initialize.
     */
    private val adId by lazy {
        activity?.intent?.getStringExtra("horizon.shipping.adId") ?: ""
    }
    /**
     * Chooses the self-delivery description text and is inverted when opening the shipping
     * explanation.
     */
    private val openedByBuyer by lazy {
        activity?.intent?.getBooleanExtra("horizon.shipping.openedByBuyer", false) ?: false
    }
    private val legalNoticeViewController: ShippingLegalNoticeViewController by inject()

    /**
     * Assigned in onCreateView from the inflated selector layout, so every later read depends on
     * that step having run.
     */
    private var componentsBinding: ShippingServiceComponentBinding by viewLifecycleBinding()

    private var progressBar: View by viewLifecycleBinding()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These observers use the fragment as owner, so they are registered once per fragment
        // instance, not once per view. A non-null selected service ends the screen through
        // sendResultBack; null emissions are ignored.
        viewModel.selectedService.observe(this) { shippingService ->
            shippingService?.run { sendResultBack(this) }
        }

        viewModel.error.observe(this) {
            it?.run { InfoDialogFragment.showWithMessage(0, R.string.shippingOptionsNotRetrieved, activity) }
        }

        viewModel.loading.observe(this) { loading ->
            progressBar.showIf(loading)
        }

        // Each new list goes to showPreferredOptions, which builds a new adapter instead of
        // updating the current one.
        viewModel.shippingServices.observe(this) { shippingServices ->
            showPreferredOptions(shippingServices)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ShippingServiceSelectorBinding.inflate(inflater, container, false)
        componentsBinding = binding.shippingServiceSelectorComponents
        progressBar = binding.progressBar.progressBar
        return binding.root
    }

    /**
     * Called by ShippingServicesAdapter for a tapped row; the view model decides the selection and
     * reports it back through selectedService.
     */
    override fun onShippingServiceClicked(shippingService: ShippingService) {
        viewModel.perform(Action.ChooseShippingService(shippingService))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        componentsBinding.run {
            super.onViewCreated(view, savedInstanceState)

            legalNoticeViewController.setupLegalNotice(this.shippingOptionsLegalNotice)

            iWillArrangeMyselfView.run {
                packageIconView.setImageResource(R.drawable.box_grayed_out)
                shippingLabelView.setText(R.string.iWillArrangeShippingMyself)
                shippingDescriptionView.setText(
                    if (openedByBuyer) R.string.shippingOptionSelfDeliveryProposalDescription
                    else R.string.iWillArrangeMyselfExplanation,
                )
                // Self-arranged delivery and pickup do not use the service list; they go straight
                // to the view model as their own actions.
                root.setOnClickListener { _ ->
                    viewModel.perform(Action.ChooseDiyShipping)
                }
            }

            itemWillBePickedUp.run {
                packageIconView.setImageResource(R.drawable.box_medium)
                shippingLabelView.setText(R.string.productWillBePicked)
                shippingDescriptionView.isVisible = false
                root.setOnClickListener { _ ->
                    viewModel.perform(Action.ChoosePickup)
                }
            }

            shippingPickupSelection.run {
                // Picking the shipping tab first logs the flow start and then switches tabs;
                // picking the pickup tab only switches.
                shipmentRadio.setOnClickListener {
                    viewModel.perform(Action.TrackShippingFlowStart)
                    viewModel.perform(Action.SelectTab(ShippingTab.SHIPPING))
                }
                pickupRadio.setOnClickListener {
                    viewModel.perform(Action.SelectTab(ShippingTab.PICKUP))
                }
            }

            shippingExplanationClickOutView.setOnClickListener {
                // The explanation screen receives the inverse of openedByBuyer.
                it.context.startActivity(NavigationActions.openShippingExplanation(!openedByBuyer))
            }
        }

        // Runs only on a fresh start. After recreation the view model still holds its state, so
        // running these again would repeat initialization and tracking.
        if (savedInstanceState == null) {
            viewModel.perform(Action.Initialize(openedByBuyer, adId))

            // Example: a true extra sends TrackShippingFlowStart, then SelectTab(SHIPPING). A
            // false or missing extra sends only SelectTab(PICKUP), with no tracking.
            if (isShippingByDefault == true) {
                viewModel.perform(Action.TrackShippingFlowStart)
                viewModel.perform(Action.SelectTab(ShippingTab.SHIPPING))
            } else {
                viewModel.perform(Action.SelectTab(ShippingTab.PICKUP))
            }
        }

        // A null tab maps to NONE, which unchecks both radios and hides both option panels.
        // Otherwise exactly one radio is checked and only its panel is shown.
        viewModel.selectedTab.observe(viewLifecycleOwner) { tab ->
            val selectedTab = tab ?: ShippingTab.NONE
            componentsBinding.run {
                shippingPickupSelection.shipmentRadio.isChecked = selectedTab == ShippingTab.SHIPPING
                shippingOptionsContainer.showIf(selectedTab == ShippingTab.SHIPPING)
                shippingPickupSelection.pickupRadio.isChecked = selectedTab == ShippingTab.PICKUP
                pickupOptionsView.showIf(selectedTab == ShippingTab.PICKUP)
            }
        }
    }

    /**
     * The caller reads the chosen service from the result intent under this key; finishing the
     * activity closes the selector.
     */
    private fun sendResultBack(shippingService: ShippingService) {
        val data = Intent().apply {
            putExtra("horizon.shipping.shippingService", shippingService)
        }

        requireActivity().run {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    private fun showPreferredOptions(preferredOptions: List<ShippingService>) {
        // Sets a fresh layout manager and adapter on each call, replacing whatever list was shown
        // before.
        componentsBinding.shippingServiceListView.apply {
            layoutManager = LinearLayoutManager(this.context)
            adapter = ShippingServicesAdapter(preferredOptions, this@ShippingServiceSelectorFragment)
        }
    }

    companion object {
        const val TAG = "ShippingServiceSelectorFragment"
    }
}
