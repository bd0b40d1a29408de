/*
 * Shows the shipping services for an ad and returns the one the user picks to the host activity as
 * its result. Launch extras read from the host activity's intent set up the view model and the
 * first Initialize action. After that, the fragment observes the view model's LiveData streams and
 * turns them into dialogs, snackbars, banner state, the list adapter and the final activity
 * result. List clicks, the header link and the results of the price and address screens all go
 * back to the view model as ShippingSelectionAction values through perform.
 */
package com.evtetec.android.feature.shipping.selection.multi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.evtetec.android.core.address.AddressSelectionFlow
import com.evtetec.android.core.datamodel.UserAddress
import com.evtetec.android.core.datamodel.shipping.ShippingService
import com.evtetec.android.core.designsystem.view.FeedbackNotificationView
import com.evtetec.android.core.designsystem.view.HzSnackBar
import com.evtetec.android.core.ui.dialog.InfoDialogFragment
import com.evtetec.android.core.ui.ext.gone
import com.evtetec.android.feature.shipping.databinding.ShippingServiceSelectorMultiBinding
import com.evtetec.android.feature.shipping.selection.price.ShippingPriceActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf
import unnamed.AddressNavigator
import unnamed.BaseFragment
import unnamed.DividerItemDecoration
import unnamed.LargeItemsNavigator
import unnamed.LinkUtils
import unnamed.ResourceIds
import unnamed.ShippingLabelResources
import unnamed.UrlUtils
import unnamed.ViewEventStream
import unnamed.showIf
import unnamed.viewLifecycleBinding

class ShippingServiceSelectorFragment : BaseFragment() {

    private lateinit var servicesAdapter: ShippingServicesAdapter

    /**
     * Read once, on first access, from the host activity's intent; an absent activity or extra
     * gives an empty string.
     */
    private val adId by lazy { activity?.intent?.getStringExtra("horizon.shipping.adId") ?: "" }

    /**
     * Defaults to false when the extra is missing, so the screen then behaves as the seller
     * variant in the banner texts and the view model parameters.
     */
    private val openedByBuyer by lazy { activity?.intent?.getBooleanExtra("horizon.shipping.openedByBuyer", false) ?: false }

    private val conversationId by lazy { activity?.intent?.getStringExtra("horizon.shipping.conversationId") ?: "" }

    private val hideDiyOptions by lazy { activity?.intent?.getBooleanExtra("horizon.shipping.hideDiyOptions", false) ?: false }

    private var binding: ShippingServiceSelectorMultiBinding by viewLifecycleBinding()
    /**
     * Scoped to the host activity through Koin's sharedViewModel. The first parameter is the
     * inverse of openedByBuyer, so it is true when a seller opened the screen.
     */
    private val viewModel by sharedViewModel<ShippingServiceSelectorViewModel> {
        parametersOf(!openedByBuyer, adId)
    }

    private var progressBar: View by viewLifecycleBinding()

    /**
     * Attached to the link annotations in the header body text; tapping the link sends Confirm
     * rather than opening anything directly.
     */
    private val shippingExplanationClickListener = object : ClickableSpan() {
        override fun onClick(v: View) {
            viewModel.perform(ShippingSelectionAction.Confirm)
        }
    }
    private val shippingServiceClickListener: (ShippingService) -> Unit = { shippingService: ShippingService ->
        viewModel.perform(ShippingSelectionAction.ChooseShippingService(shippingService))
    }
    /**
     * The info button in the list sends Cancel to the view model.
     */
    private val infoButtonClickListener: () -> Unit = {
        viewModel.perform(ShippingSelectionAction.Cancel)
    }
    /**
     * Opens the address list in the buyer flow; the picked address comes back through
     * openAddressScreenLauncher.
     */
    private val blueBlockClickListener: () -> Unit = {
        openAddressScreenLauncher.launch(AddressNavigator.openAddressList(AddressSelectionFlow.BUYER))
    }

    /**
     * Injected callable that receives the explanation value from the view model and the activity
     * to show it in.
     */
    private val showShippingExplanation: ViewEventStream by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ShippingServiceSelectorMultiBinding.inflate(inflater, container, false)
        // The progress bar sits inside an included layout, so it is reached through the nested
        // binding.
        progressBar = binding.progressBar.progressBar
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize is sent only on a fresh start. After recreation the activity-scoped view
        // model keeps its state, and initialization is not run again.
        if (savedInstanceState == null) {
            viewModel.perform(ShippingSelectionAction.Initialize(openedByBuyer, adId, conversationId, hideDiyOptions))
        }

        viewModel.error.observe(
            viewLifecycleOwner,
            Observer {
                // Null values are skipped; any non-null error shows the same generic message
                // dialog.
                it?.let {
                    InfoDialogFragment.showWithMessage(0, ShippingLabelResources.StringIds.shippingOptionsNotRetrieved, requireActivity())
                }
            },
        )

        viewModel.showExplanation.observe(
            viewLifecycleOwner,
            Observer {
                it?.let {
                    showShippingExplanation(it, requireActivity())
                }
            },
        )

        viewModel.openLargeItemInfo.observe(
            viewLifecycleOwner,
            Observer {
                // The feature check runs on each emission, so it picks either the in-app modal or
                // the FAQ page in the browser at that moment.
                if (viewModel.isLargeItemsStep3Enabled()) {
                    activity?.startActivity(LargeItemsNavigator.openLargeItemsStep3Modal(openedByBuyer))
                } else {
                    UrlUtils.openUrlInBrowser(getString(ShippingLabelResources.StringIds.brengerFAQ))
                }
            },
        )

        setUpFirstTimeDiscount()

        viewModel.showPriceInfo.observe(
            viewLifecycleOwner,
            Observer {
                // The emitted value is ignored; the price screen's custom result codes are handled
                // by priceScreenActivityForResultLauncher.
                priceScreenActivityForResultLauncher.launch(ShippingPriceActivity.getLaunchIntent(requireActivity()))
            },
        )

        viewModel.shippingServices.observe(
            viewLifecycleOwner,
            Observer {
                // A null list would throw here. Each emission rebuilds the adapter from scratch.
                showShippingServiceList(it!!)
            },
        )
        // Any selected service ends the screen at once through respondWith.
        viewModel.selectedService.observe(
            viewLifecycleOwner,
            Observer { selectedService ->
                respondWith(selectedService)
            },
        )

        // servicesAdapter is lateinit, so this must fire only after shippingServices has emitted
        // at least once, or the access throws.
        viewModel.brengerData.observe(
            viewLifecycleOwner,
            Observer { (brengerDisplayPrice, brengerPrice) ->
                servicesAdapter.updateBrengerItem(brengerDisplayPrice, brengerPrice)
                HzSnackBar.make(view, getString(ResourceIds.StringIds.updatePriceSuccessToast), 0)
                    .setType(FeedbackNotificationView.Type.SUCCESS)
                    .show()
            },
        )

        viewModel.brengerError.observe(
            viewLifecycleOwner,
            Observer {
                HzSnackBar.make(view, getString(ResourceIds.StringIds.updatePriceErrorToast), 0)
                    .setType(FeedbackNotificationView.Type.ERROR)
                    .show()
            },
        )

        viewModel.loading.observe(
            viewLifecycleOwner,
            Observer {
                // A null loading value would throw; true shows the progress bar and false hides
                // it.
                progressBar.showIf(it!!)
            },
        )

        LinkUtils.processLinkAnnotations(binding.shippingSelectorHeaderBody, shippingExplanationClickListener)
    }

    /**
     * The caller gets the chosen service as an extra under the shipping service key, with
     * RESULT_OK, and the activity then finishes.
     */
    private fun respondWith(shippingService: ShippingService) {
        val data = Intent()
        data.putExtra("horizon.shipping.shippingService", shippingService)
        requireActivity().setResult(Activity.RESULT_OK, data)
        requireActivity().finish()
    }

    private fun setUpFirstTimeDiscount() {
        // Banner visibility follows every emission. The title and description are picked by buyer
        // or seller role only when the banner is shown.
        viewModel.showFirstTimeDiscountBanner.observe(
            viewLifecycleOwner,
            Observer {
                binding.firstTimeDiscountBanner.apply {
                    layout.showIf(it)
                    if (it) {
                        val titleTextRes = if (openedByBuyer) {
                            ShippingLabelResources.StringIds.shippingPromotionBannerTitleBuyer
                        } else {
                            ShippingLabelResources.StringIds.shippingPromotionBannerTitleSeller
                        }

                        val descriptionTextRes = if (openedByBuyer) {
                            ShippingLabelResources.StringIds.shippingPromotionBannerDescriptionBuyer
                        } else {
                            ShippingLabelResources.StringIds.shippingPromotionBannerDescriptionSeller
                        }

                        bannerTitle.text = getString(titleTextRes)
                        bannerDescription.text = getString(descriptionTextRes)
                    }

                    // The listener is set again on each emission. Closing hides the banner right
                    // away, then tells the view model, keyed by conversationId.
                    closeButton.setOnClickListener {
                        layout.gone()
                        viewModel.onFistTimeDiscountBannerClosed(conversationId = conversationId)
                    }
                }
            },
        )
    }

    private fun showShippingServiceList(items: List<ShippingListItem>) {
        // A new adapter and layout manager replace the old ones on every list emission, so the
        // list state of the previous adapter is not kept.
        servicesAdapter = ShippingServicesAdapter(items, shippingServiceClickListener, infoButtonClickListener, blueBlockClickListener)
        with(binding.shippingSelectorServicesList) {
            layoutManager = LinearLayoutManager(context)
            adapter = servicesAdapter
            // The divider is added only once, so repeated list emissions do not stack more
            // dividers on the same RecyclerView.
            if (itemDecorationCount == 0) {
                addItemDecoration(DividerItemDecoration(requireContext()))
            }
        }
    }

    /**
     * Activity result launcher to open the shipping price screen.
     *
     * The screen reports custom result codes, which are forwarded to the view model:
     *
     * - 1001: dismiss
     * - 1002: retry
     */

    private val priceScreenActivityForResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Any other result code, including a plain back-out, is ignored.
            if (it.resultCode == 1001) {
                viewModel.perform(ShippingSelectionAction.Dismiss)
            } else if (it.resultCode == 1002) {
                viewModel.perform(ShippingSelectionAction.Retry)
            }
        }

    /**
     * Both launchers are property initializers, so they are registered when the fragment is
     * constructed, before it is created, as registerForActivityResult requires.
     */
    private val openAddressScreenLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only an OK result whose data holds a UserAddress with a postcode reaches the view
            // model. Missing data, another type or a null postcode are dropped silently.
            result.data?.let { data ->
                val address = data.getSerializableExtra("horizon.address.selected.address") as? UserAddress
                address?.postcode?.let {
                    viewModel.perform(ShippingSelectionAction.OnAddressReceived(postcode = it))
                }
            }
        }
    }

    companion object {
        const val TAG = "ShippingServiceSelectorFragment"
    }
}
