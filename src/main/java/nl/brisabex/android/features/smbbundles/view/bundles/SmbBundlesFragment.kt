/*
 * Shows a user's bundles as a vertical list with one tab per bundle. It hands bundle actions and
 * payment to a view model that it shares with the hosting activity. onCreate builds that view
 * model from the userId argument, or finishes the activity if there is no userId. onViewCreated
 * binds the views and observes the view model for loading state, bundle data, payment progress,
 * errors, payment launch and social proof. Tabs and scrolling stay in step through one measured
 * row height, and back presses reach the view model before the normal back handling.
 */
package nl.brisabex.android.features.smbbundles.view.bundles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import nl.brisabex.android.utils.MpCrashAnalytics
import com.evtetec.android.core.ui.dialog.InfoDialogFragment as AlertDialogHelper
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment
import nl.brisabex.android.R
import nl.brisabex.android.config.MonolithConfig as Config
import nl.brisabex.android.features.smbbundles.databinding.FragmentSmbBundlesBinding
import nl.brisabex.android.features.smbbundles.view.SmbBundlesActivity
import nl.brisabex.android.payment.PaymentActivity
import nl.brisabex.android.features.smbbundles.domain.SmbBundlesRepo
import nl.brisabex.android.features.smbbundles.view.bundles.viewmodel.SmbBundlesViewModel
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import unnamed.SmbBundleUiModel as SmbBundle

class SmbBundlesFragment : BaseFragment(), BundlesAdapter.Listener {

    companion object {
        private const val USER_ID = "userId"

        /**
         * Stores the userId in the arguments so onCreate can read it; a fragment built without
         * this path has no userId and finishes its activity.
         */
        @JvmStatic
        fun getInstance(userId: String): SmbBundlesFragment {
            val fragment = SmbBundlesFragment()
            val bundle = Bundle()
            bundle.putString(USER_ID, userId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var viewModel: SmbBundlesViewModel? = null
    private lateinit var binding: FragmentSmbBundlesBinding
    private val monolithConfig: Config by inject()
    private lateinit var bundlesAdapter: BundlesAdapter

    /**
     * It tells the view model first, then disables itself so the following onBackPressed call
     * skips this callback instead of re-entering it, and so falls through to the activity's normal
     * back handling.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {

        override fun handleOnBackPressed() {
            viewModel?.onBackPressed()
            this.isEnabled = false
            requireActivity().onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so the dispatcher drops it when the
        // fragment is destroyed; onDestroy also removes it explicitly.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        arguments?.getString(USER_ID)?.let { userId ->
            val viewmodelFactory = SmbBundlesViewModelFactory(
                userId,
                monolithConfig,
                get<SmbBundlesRepo>(),
                analyticsTracker = get(),
            )
            // Scoped to the activity, so the same view model instance is returned across fragment
            // recreation; the factory is used only when none exists yet.
            viewModel = ViewModelProvider(requireActivity(), viewmodelFactory)
                .get(SmbBundlesViewModel::class.java)
        } ?: run {
            MpCrashAnalytics.leaveBreadcrumb("SmbBundles started without userID")
            requireActivity().finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_smb_bundles, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        onBackPressedCallback.remove()
    }

    /**
     * The callback is active only between onResume and onPause, so back presses while the fragment
     * is paused are not routed to the view model.
     */
    override fun onPause() {
        super.onPause()
        onBackPressedCallback.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        onBackPressedCallback.isEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentSmbBundlesBinding.bind(view)
        bundlesAdapter = BundlesAdapter(emptyList(), this)
        binding.smbBundlesHeaderBackground.setCropOffset(0.9f, 0.1f)
        binding.smbBundlesBundleList.apply {
            adapter = bundlesAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }

        // When onCreate found no userId, viewModel stays null, nothing is observed and the
        // activity is already finishing.
        viewModel?.let { vm ->
            vm.bundlesUiModel.observe(viewLifecycleOwner) { viewState ->
                when (viewState.status) {
                    ResourceStatus.LOADING -> {
                        binding.smbBundlesLoadView.visibility = View.VISIBLE
                        binding.smbBundlesScrollView.visibility = View.INVISIBLE
                    }
                    ResourceStatus.SUCCESS -> {
                        displayBundles(viewState.data)
                        binding.smbBundlesLoadView.visibility = View.GONE
                        binding.smbBundlesScrollView.visibility = View.VISIBLE
                    }
                    ResourceStatus.ERROR -> {
                        requireActivity().finish()
                    }
                    else -> {
                    }
                }
            }

            vm.paymentLoadingVisibility.observe(viewLifecycleOwner) { shouldBeVisible ->
                activity?.run {
                    if (shouldBeVisible) {
                        WaitingDialogFragment.showWaitingDialog(this)
                    } else {
                        WaitingDialogFragment.hideWaitingDialog(this)
                    }
                }
            }

            vm.paymentErrorTriggerState.observe(viewLifecycleOwner) { errorMessage ->
                AlertDialogHelper.showWithMessage(0, errorMessage, requireActivity())
            }

            vm.paymentTriggerState.observe(viewLifecycleOwner) { viewState ->
                PaymentActivity.launchForSmbBundle(
                    requireActivity(),
                    viewState.order!!,
                    viewState.getPaymentMethodsCompat(),
                    viewState.oneClickBlocked,
                    SmbBundlesActivity.PAYMENT_REQUEST_CODE,
                )
            }

            vm.showSocialProof.observe(viewLifecycleOwner) { isVisible ->
                binding.smbBundlesSocialProofVisibilityGroup.visibility =
                    if (isVisible) View.VISIBLE else View.GONE
            }
        }
    }

    override fun seeExtrasClicked(bundle: SmbBundle) {
        viewModel?.seeExtras(bundle)
    }

    override fun selectClicked(bundle: SmbBundle) {
        // Only the bundle's type is passed on to place the order.
        viewModel?.placeBundleOrder(bundle.bundleType)
    }

    /**
     * Computed once, on the first scroll or tab selection, from the first list row plus its
     * vertical padding, and then reused for every row. For example, padding 8 + 8 with a measured
     * height of 200 gives 216.
     */
    private val bundleItemViewHeight: Int by lazy {
        val view = binding.smbBundlesBundleList.getChildAt(0)
        view.paddingBottom + view.paddingTop + view.measuredHeight
    }

    // Keeps the selected tab in sync with the bundle currently scrolled into view
    private val scrollListener = NestedScrollView.OnScrollChangeListener { nestedScrollView, _, _, _, _ ->
        val position: Int = nestedScrollView.scrollY / bundleItemViewHeight

        if (binding.smbBundlesTabs.selectedTabPosition != position) {
            binding.smbBundlesTabs.apply {
                // All tab listeners are removed while the tab is selected from code, so
                // onTabSelected does not start a smooth scroll against the user's own scrolling;
                // the tab listener is added back afterwards.
                clearOnTabSelectedListeners()
                getTabAt(position)?.select()
                addOnTabSelectedListener(tabSelectedListener)
            }
        }
    }

    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {

        override fun onTabReselected(p0: TabLayout.Tab?) {
        }

        override fun onTabUnselected(p0: TabLayout.Tab?) {
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.let {
                // Collapses the app bar with animation, then scrolls to the selected row's top
                // plus the list's top padding: tab 2 with height 216 and padding 16 scrolls to
                // 448.
                binding.appbar.setExpanded(false, true)
                binding.smbBundlesScrollView.smoothScrollTo(
                    0,
                    bundleItemViewHeight * tab.position + binding.smbBundlesBundleList.paddingTop,
                )
            }
        }
    }

    private fun displayBundles(bundles: List<SmbBundle>?) {
        // A null list adds no tabs and leaves the adapter as it is, but the listeners below are
        // still attached. New tabs are appended after any tabs already present.
        bundles?.run {
            forEach { bundle ->
                binding.smbBundlesTabs.addTab(
                    binding.smbBundlesTabs.newTab()
                        .setCustomView(R.layout.smb_bundles_tab)
                        .setText(bundle.bundleTitle)
                        .setIcon(bundle.bundleIcon),
                )
            }
            bundlesAdapter.updateItems(bundles)
        }

        // The scroll listener is attached only after bundles arrive, so tab syncing starts once
        // the rows exist to be measured.
        binding.smbBundlesScrollView.setOnScrollChangeListener(scrollListener)

        binding.smbBundlesTabs.addOnTabSelectedListener(tabSelectedListener)
    }
}
