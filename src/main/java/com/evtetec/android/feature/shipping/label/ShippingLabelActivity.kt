/*
 * Shows a shipping label passed in the launching intent: its title, recipient, address, package
 * type, barcode and optional theme links, at full screen brightness. onCreate reads the label and,
 * if it is missing, reports this and closes. Otherwise it observes the view model and, once the
 * barcode view has been laid out, sends Initialize with that view's width. Each Content state the
 * view model emits goes to show, which fills the widgets. Two bindings wrap the same root view:
 * one inflates the layout and the other reaches the detail widgets.
 */
package com.evtetec.android.feature.shipping.label

import android.os.Bundle
import android.view.View
import com.evtetec.android.core.navigation.ShippingLabel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.evtetec.android.core.ui.ext.showIf
import com.evtetec.core.designsystem.utils.textOrGone
import nl.brisabex.android.databinding.ShippingLabelDetailsBinding as ShippingLabelBinding
import nl.brisabex.android.fragment.MpFragmentOverlayActivity as BaseActivity
import nl.brisabex.android.utils.BrowserUtils.openUrlInChromeTab
import unnamed.ActionCallback
import unnamed.ResourceIds
import unnamed.ShippingLabelDetailsBinding

internal class ShippingLabelActivity : BaseActivity() {
    private lateinit var binding: ShippingLabelBinding
    /**
     * Bound to binding.root in onCreate, so it must not be touched before that.
     */
    private lateinit var components: ShippingLabelDetailsBinding
    private val viewModel: ShippingLabelViewModel by viewModel<ShippingLabelViewModel>()

    private val applyTheme: ActionCallback by inject<ActionCallback>()

    override fun onCreate(
        savedInstanceState: Bundle?,
    ) {
        super.onCreate(savedInstanceState)
        binding = ShippingLabelBinding.inflate(layoutInflater)
        setContentView(binding.root)
        components = ShippingLabelDetailsBinding.bind(binding.root)
        // The as? cast gives null both when the extra is absent and when it holds some other type.
        val shippingLabel = intent.getSerializableExtra("horizon.shipping.shippingLabel") as? ShippingLabel
        // The return after finish is needed because finish does not stop onCreate; it also lets
        // later code treat shippingLabel as non-null.
        if (shippingLabel == null) {
            viewModel.perform(ShippingLabelAction.MissingLabel)
            finish()

            return
        } // @formatter:off
        viewModel.shippingLabelDetails.observe(this) {
            when (it) {
                is ShippingLabelViewState.Content -> show(it)
                // Nothing is drawn while loading; the root only becomes visible in show.
                ShippingLabelViewState.Loading -> {}
            }
        } // @formatter:on
        // Posting waits until the view has been measured, so getWidth returns the real width
        // rather than 0.
        components
            .barCodeView
            .post {
                viewModel.perform(
                    ShippingLabelAction.Initialize(
                        shippingLabel,
                        components.barCodeView.getWidth()
                    )
                )
            }
        val layout = window.getAttributes()
        // 1f is the top of the 0 to 1 brightness range, and it applies only to this window.
        @Suppress("MagicNumber")
        layout.screenBrightness = 1f
        window.setAttributes(layout)
    }

    /**
     * Listeners are set again on every Content state. Each link view is made visible only when its
     * link is non-empty and is otherwise left as the layout set it.
     */
    private fun show(viewState: ShippingLabelViewState.Content) {
        binding.shippingLabelDetailsRoot.visibility = View.VISIBLE
        setupToolbar()
        with(components) {
            shippingLabelDetailsTitleView.text = viewState.title
            shippingLabelDetailsCompany.textOrGone(viewState.company)
            shippingLabelDetailsFullName.text = viewState.fullName
            shippingLabelDetailsAddressHeader.showIf(viewState.address.isNullOrEmpty().not())
            shippingLabelDetailsAddress.textOrGone(viewState.address)
            shippingLabelDetailsPackageType.text = viewState.packageType
            barCodeView.show(viewState.barcodeViewState) {
                viewModel.perform(ShippingLabelAction.BarcodeClicked)
            }
            shippingLabelDetailsOfferedByText.text =
                viewState.footerText ?: getString(ResourceIds.StringIds.presentedBy)

            if (viewState.themeServicePointLink.isNullOrEmpty().not()) {
                shippingLabelDetailsServicePoints.visibility = View.VISIBLE
                shippingLabelDetailsServicePoints
                    .paint
                    .setUnderlineText(true)
                // A click first reports it to the view model for tracking, then opens the link.
                // The explanation link below opens without tracking.
                shippingLabelDetailsServicePoints.setOnClickListener {
                    viewModel.perform(ShippingLabelAction.ServicePointsClicked)
                    openUrlInChromeTab(viewState.themeServicePointLink)
                }
            }

            if (viewState.themeExplanationLink.isNullOrEmpty().not()) {
                shippingLabelDetailsExplanation.visibility = View.VISIBLE
                shippingLabelDetailsExplanation
                    .paint
                    .setUnderlineText(true)
                shippingLabelDetailsExplanation.setOnClickListener {
                    openUrlInChromeTab(viewState.themeExplanationLink)
                }
            }
            shippingLabelDetailsFooterButton.setOnClickListener { finish() }

            // Called last, after the texts and links are set, with the detail binding and the
            // theme's logo resource.
            applyTheme(components, viewState.themeLogoRes)
        }
    }

    private fun setupToolbar() {
        // Hides the base class toolbar, since the layout's own close button takes its place.
        toolbar.visibility = View.GONE
        components.close.setOnClickListener { closeSelf() }
    }
}
