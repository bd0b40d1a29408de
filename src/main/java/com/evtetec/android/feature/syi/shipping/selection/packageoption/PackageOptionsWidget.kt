/*
 * Shows a list of shipping package options as radio rows and reports the user's choice through a
 * listener. A listener must be set before show is called. The first state that has options builds
 * one row per option. Later states only change the container's visibility and which radio button
 * is checked. A click on a row is matched back to its option in the last state shown, and that
 * option's package id and shipping cost go to the listener.
 */
package com.evtetec.android.feature.syi.shipping.selection.packageoption

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioButton
import coil.decode.SvgDecoder
import coil.load
import unnamed.PackageOption
import unnamed.PackageOptionItemBinding
import unnamed.PackageOptionsViewState
import unnamed.PackageOptionsWidgetBinding
import unnamed.ResourceIds
import unnamed.getChildren
import unnamed.toVisibility

class PackageOptionsWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Stays null until setListener is called, and show throws while it is null.
     */
    private var packageOptionsWidgetListener: Listener? = null

    /**
     * Holds the last state passed to show. It decides whether the next show rebuilds the rows, and
     * clicks are matched against its options.
     */
    private var packageOptionsWidgetViewState: PackageOptionsViewState? = null

    private val layoutInflater by lazy { LayoutInflater.from(context) }

    private val binding = PackageOptionsWidgetBinding.inflate(layoutInflater, this, true)

    /**
     * Finds the option whose id equals the clicked row's view id in the last shown state and
     * reports it. A click is ignored if no state has been shown yet or if no option matches.
     */
    private fun handlePackageItemClicked(viewId: Int) {
        packageOptionsWidgetViewState?.let { viewState ->
            viewState.packageOptions
                ?.firstOrNull { it.id == viewId }
                ?.let {
                    packageOptionsWidgetListener?.onPackageOptionSelected(
                        packageId = it.packageId,
                        shippingCostInCents = it.shippingCostInCents,
                    )
                }
        }
    }

    private fun renderView(viewState: PackageOptionsViewState) {
        // Old rows are cleared first so that a rebuild does not add the options a second time.
        binding.packageOptionsRadioGroup.removeAllViews()
        binding.packageOptionsContainer.visibility = viewState.visibility.toVisibility()
        binding.packageOptionsMoreInformation.setOnClickListener {
            packageOptionsWidgetListener?.onMoreInformationClicked()
        }

        // Rows are added in list order, so child index n is option n, which the update path in
        // show depends on.
        viewState.packageOptions.forEach { packageOption ->
            binding.packageOptionsRadioGroup.addView(
                packageOption.toView(
                    container = binding.packageOptionsRadioGroup,
                    selectedPackageOptionId = viewState.selectedPackageOptionId,
                ),
            )
        }
    }

    private fun PackageOption.toView(
        container: ViewGroup,
        selectedPackageOptionId: String?,
    ): View {
        // The row is not attached here because renderView adds it to the radio group itself.
        val itemBinding = PackageOptionItemBinding.inflate(layoutInflater, container, false)
        itemBinding.packageTypeIcon.run {
            load(iconUrl) {
                decoderFactory(SvgDecoder.Factory())
                placeholder(ResourceIds.DrawableIds.ad_removed_placeholder)
            }
        }
        itemBinding.packageTypeText.text = packageTypeString
        itemBinding.packageSizeText.text = packageSizeString
        // The row is checked only when a selection exists and it matches this option's package id.
        itemBinding.radioButton.isChecked = selectedPackageOptionId != null && selectedPackageOptionId == packageId
        // Giving the row the option's id is what lets handlePackageItemClicked map a clicked view
        // back to its option.
        itemBinding.root.id = this.id
        itemBinding.root.setOnClickListener { view -> handlePackageItemClicked(view.id) }
        return itemBinding.root
    }

    fun setListener(packageOptionsWidgetListener: Listener) {
        this.packageOptionsWidgetListener = packageOptionsWidgetListener
    }

    fun show(viewState: PackageOptionsViewState) {
        if (packageOptionsWidgetListener == null) {
            throw IllegalStateException("Please initialise PackageOptionsWidgetListener")
        }

        // Option views are built once; later states only update the checked radio buttons.
        when {
            // The rows are rebuilt only when no earlier state had options, so the first non-empty
            // option list fixes the rows.
            packageOptionsWidgetViewState?.packageOptions.isNullOrEmpty() -> renderView(viewState)
            else -> {
                binding.packageOptionsContainer.visibility = viewState.visibility.toVisibility()
                // Views and options are paired by position, and zip stops at the shorter of the
                // two lists, so later states should keep the same options in the same order.
                binding.packageOptionsRadioGroup.getChildren().zip(viewState.packageOptions).forEach { (view, packageOption) ->
                    view.findViewById<RadioButton>(com.evtetec.android.feature.syi.R.id.radioButton).isChecked = packageOption.packageId == viewState.selectedPackageOptionId
                }
            }
        }

        // Saved after rendering so that the next call takes the update path and clicks see the new
        // selection.
        packageOptionsWidgetViewState = viewState
    }

    interface Listener {
        fun onMoreInformationClicked()
        fun onPackageOptionSelected(
            packageId: String,
            shippingCostInCents: Int,
        )
    }
}
