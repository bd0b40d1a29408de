/*
 * Lets the user choose how an item is delivered and returns that choice to the hosting activity as
 * its result. Settings come from the activity's intent, and the state is held in a
 * ShippingViewModel scoped to the activity: its shippingServices feed the service list, and its
 * shippingSelection drives the two radio buttons and their option panels. Tapping a listed service
 * goes through the view model, whose chosenPreferredService then calls sendResultBack. The
 * self-arrange and pickup rows call sendResultBack directly. Each call to sendResultBack sets
 * RESULT_OK and finishes the activity.
 */
package nl.brisabex.android.shipping.services

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.evtetec.android.core.navigation.feature.shipping.ExtrasShipping
import com.evtetec.android.core.ui.dialog.InfoDialogFragment
import nl.brisabex.android.fragment.MpFragment
import com.evtetec.android.networking.mpapi.ResourceStatus
import nl.brisabex.android.R
import nl.brisabex.android.chat.payment.PaymentAnalyticsHelper
import nl.brisabex.android.chat.shipping.ShippingExplanationActivity
import com.evtetec.android.core.datamodel.shipping.ShippingService
import nl.brisabex.android.shipping.services.ShippingSelection.NONE
import nl.brisabex.android.shipping.services.ShippingSelection.PICKUP
import nl.brisabex.android.shipping.services.ShippingSelection.SHIPPING
import nl.brisabex.android.uielements.ButteryProgressBar
import nl.brisabex.android.utils.showIf

class ShippingServiceSelectorFragment : MpFragment(), ShippingServicesAdapter.ShippingServiceClickListener {

    /**
     * Makes the selection-begin analytics event fire at most once per screen, and is saved so that
     * recreation does not fire it again.
     */
    private var isShippingPackageTracked = false

    /**
     * Taken from the activity's store, so the selection and loaded services outlive a recreated
     * fragment view as long as the activity lives.
     */
    private val viewModel by lazy { ViewModelProvider(requireActivity(), ShippingViewModelFactory()).get(ShippingViewModel::class.java) }

    /**
     * Nullable when there is no activity; only an explicit true selects shipping by default in
     * onViewCreated.
     */
    private val isShippingByDefault by lazy { activity?.intent?.getBooleanExtra(ShippingOptionSelectorActivity.IS_SHIPPING_BY_DEFAULT, false) }
    private val adId by lazy { activity?.intent?.getStringExtra(ShippingOptionSelectorActivity.AD_ID).orEmpty() }
    private val otherUserId by lazy { activity?.intent?.getStringExtra(ShippingOptionSelectorActivity.OTHER_PARTICIPANT_ID).orEmpty() }
    /**
     * Defaults to false without an activity or extra; it chooses the self-arrange description and
     * is passed inverted to the explanation screen.
     */
    private val openedByBuyer by lazy { activity?.intent?.getBooleanExtra(ShippingOptionSelectorActivity.OPENED_BY_BUYER, false) ?: false }

    /**
     * Lazy, so the ad and participant ids are read from the intent only when the first event is
     * tracked.
     */
    private val analyticsHelper by lazy { PaymentAnalyticsHelper(adId, otherUserId) }

    private val legalNoticeViewController by lazy { ShippingLegalNoticeViewControllerFactory().create() }

    companion object {
        const val TAG = "ShippingServiceSelectorFragment"
        const val SHIPPING_SERVICE = ExtrasShipping.Selection.SHIPPING_SERVICE
        private const val SHIPPING_PACKAGE_TRACKED = "ShippingPackageTracked"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the tracked flag so a recreated fragment does not send the begin event twice.
        isShippingPackageTracked = savedInstanceState?.getBoolean(SHIPPING_PACKAGE_TRACKED, false) ?: false

        // Registered in onCreate with the fragment as owner, so it is attached once per fragment
        // rather than once per view; a non-null chosen service ends the screen with it as the
        // result.
        viewModel.chosenPreferredService.observe(this) {
            it?.run { sendResultBack(this) }
        }
        viewModel.shippingServices.observe(this) {
            it?.run {
                // Updates are delivered only while the fragment is started, which is after its
                // view exists, so requireView finds the progress bar.
                when (status) {
                    ResourceStatus.LOADING -> {
                        requireView().findViewById<ButteryProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                    }
                    ResourceStatus.SUCCESS -> {
                        requireView().findViewById<ButteryProgressBar>(R.id.progressBar).visibility = View.GONE
                        val preferredServices = data?.preferredServices
                        // A successful load without a preferred list closes the activity without
                        // setting any result.
                        if (preferredServices == null) {
                            requireActivity().finish()
                        } else {
                            showPreferredOptions(preferredServices)
                        }
                    }
                    ResourceStatus.ERROR -> {
                        requireView().findViewById<ButteryProgressBar>(R.id.progressBar).visibility = View.GONE
                        InfoDialogFragment.showWithMessage(0, R.string.shippingOptionsNotRetrieved, requireActivity())
                    }
                    else -> {
                    } // Do nothing
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.shipping_service_selector, container, false)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(SHIPPING_PACKAGE_TRACKED, isShippingPackageTracked)
    }

    /**
     * Forwards only the id, which is empty when it is null; the result returns asynchronously
     * through chosenPreferredService.
     */
    override fun onShippingServiceClicked(shippingService: ShippingService) {
        viewModel.choosePreferredShippingService(shippingService.id.orEmpty())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        legalNoticeViewController.setupLegalNotice(requireView().findViewById(R.id.shippingOptionsLegalNotice))
        // Reuses the service row layout as the arrange-myself option, and tapping it returns
        // ShippingService.unknown() at once.
        val myArrangeView = requireView().findViewById<View>(R.id.iWillArrangeMyselfView)
        with(myArrangeView) {
            findViewById<ImageView>(R.id.packageIconView).setImageResource(R.drawable.box_grayed_out)
            findViewById<TextView>(R.id.shippingLabelView).setText(R.string.iWillArrangeShippingMyself)
            findViewById<TextView>(R.id.shippingDescriptionView).setText(
                if (openedByBuyer) {
                    R.string.shippingOptionSelfDeliveryProposalDescription
                } else {
                    R.string.iWillArrangeMyselfExplanation
                }
            )
            setOnClickListener {
                sendResultBack(ShippingService.unknown())
            }
        }

        // The pickup row hides its description and returns ShippingService.pickup() when tapped.
        with(requireView().findViewById<View>(R.id.itemWillBePickedUp)) {
            findViewById<ImageView>(R.id.packageIconView).setImageResource(R.drawable.box_small)
            findViewById<TextView>(R.id.shippingLabelView).setText(R.string.productWillBePicked)
            findViewById<TextView>(R.id.shippingDescriptionView).visibility = View.GONE
            setOnClickListener {
                sendResultBack(ShippingService.pickup())
            }
        }

        with(requireView().findViewById<RadioButton>(R.id.shipmentView)) {
            // Tracking runs before the selection changes; the shippingSelection observer below
            // then checks the button and shows the shipping panel.
            setOnClickListener {
                trackShippingPackageBegin()
                viewModel.setShippingSelection(SHIPPING)
            }
        }
        with(requireView().findViewById<RadioButton>(R.id.pickupView)) {
            setOnClickListener {
                viewModel.setShippingSelection(PICKUP)
            }
        }
        with(requireView().findViewById<MaterialButton>(R.id.shippingExplanationClickOutView)) {
            setOnClickListener {
                context.startActivity(ShippingExplanationActivity.getLaunchIntent(context, !openedByBuyer))
            }
        }

        // Sets the initial selection only on a fresh start, because after recreation the
        // activity-scoped view model already holds it. For example, with the extra true the
        // selection is SHIPPING and the begin event is tracked; with it false or absent, the
        // selection is PICKUP.
        if (savedInstanceState == null) {
            if (isShippingByDefault == true) {
                viewModel.setShippingSelection(SHIPPING)
                trackShippingPackageBegin()
            } else {
                viewModel.setShippingSelection(PICKUP)
            }
        }

        viewModel.shippingSelection.observe(viewLifecycleOwner) {
            // A null selection is treated as NONE, which unchecks both buttons and hides both
            // panels.
            val currentSelection = it ?: NONE
            requireView().findViewById<RadioButton>(R.id.shipmentView).isChecked = currentSelection == SHIPPING
            getView()?.findViewById<View>(R.id.shippingOptionsView)?.showIf(currentSelection == SHIPPING)
            requireView().findViewById<RadioButton>(R.id.pickupView).isChecked = currentSelection == PICKUP
            getView()?.findViewById<View>(R.id.pickupOptionsView)?.showIf(currentSelection == PICKUP)
        }
    }

    /**
     * Any chosen service, including unknown and pickup, leaves through here, so the caller always
     * receives RESULT_OK with the extra under SHIPPING_SERVICE.
     */
    private fun sendResultBack(shippingService: ShippingService) {
        val result = Intent()
        // The payment request and proposal read the service as the shipping data model.
        result.putExtra(
            SHIPPING_SERVICE,
            with(shippingService) {
                // Builds a fresh instance that carries only these seven fields of the chosen
                // service.
                com.evtetec.android.core.datamodel.shipping.ShippingService(
                    id = id, cost = cost, carrierId = carrierId, label = label, description = description,
                    serviceType = serviceType, termsAndConditionsUrl = termsAndConditionsUrl,
                )
            },
        )
        // The result must be set before finish so the caller receives it.
        requireActivity().setResult(Activity.RESULT_OK, result)
        requireActivity().finish()
    }

    /**
     * Installs a new layout manager and adapter on each successful load, with this fragment as the
     * click listener that receives onShippingServiceClicked.
     */
    private fun showPreferredOptions(preferredOptions: List<ShippingService>) {
        with(requireView().findViewById<RecyclerView>(R.id.shippingServiceListView)) {
            layoutManager = LinearLayoutManager(context)
            adapter = ShippingServicesAdapter(preferredOptions, this@ShippingServiceSelectorFragment)
        }
    }

    /**
     * Called from both the shipment click and the default selection; the flag lets only the first
     * of these calls send the event.
     */
    private fun trackShippingPackageBegin() {
        if (!isShippingPackageTracked) {
            analyticsHelper.trackEvent("P2PShippingPackageSelectionBegin")
            isShippingPackageTracked = true
        }
    }
}
