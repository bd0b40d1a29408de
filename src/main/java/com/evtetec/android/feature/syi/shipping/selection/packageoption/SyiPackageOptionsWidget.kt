/*
 * Shows shipping package options as radio rows that the user can select and deselect, plus an
 * error message and a title that asks for more information. show requires a listener to be set
 * first. The first state with options goes to renderView, which builds the rows, and every later
 * state goes to updateView, which only changes visibility, the error text and the checked radio.
 * Each row's view id is the option's id, so a click can be matched to the option in the last shown
 * state. Clicking the row that is already selected reports a deselection, and clicking any other
 * row reports a selection.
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
import unnamed.ResourceIds
import unnamed.SyiPackageOptionsWidgetBinding
import unnamed.getChildren
import unnamed.toVisibility

class SyiPackageOptionsWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Stays null until setListener is called, and show throws while it is null.
     */
    private var packageOptionsWidgetListener: Listener? = null

    /**
     * Holds the last state shown. It picks renderView or updateView, and it holds the selection
     * that clicks compare against.
     */
    private var packageOptionsWidgetViewState: PackageOptionsViewState? = null

    private val layoutInflater by lazy { LayoutInflater.from(context) }

    private val binding = SyiPackageOptionsWidgetBinding.inflate(layoutInflater, this, true)

    /**
     * Clicks toggle the selection. If the shown state selected "A", a click on "A" calls
     * onPackageOptionDeselected("A"), and a click on "B" calls onPackageOptionSelected with B's
     * package id and cost in cents. No checkbox state changes here; the next show sets it.
     */
    private fun handlePackageItemClicked(viewId: Int) {
        packageOptionsWidgetViewState?.let { viewState ->
            viewState.packageOptions
                ?.firstOrNull { it.id == viewId }
                ?.let { packageOption ->
                    if (packageOption.packageId == viewState.selectedPackageOptionId) {
                        packageOptionsWidgetListener?.onPackageOptionDeselected(packageOption.packageId)
                    } else {
                        packageOptionsWidgetListener?.onPackageOptionSelected(
                            packageId = packageOption.packageId,
                            shippingCostInCents = packageOption.shippingCostInCents,
                        )
                    }
                }
        }
    }

    private fun renderView(viewState: PackageOptionsViewState) {
        // The same visibility flag controls both the whole widget and its inner container.
        visibility = viewState.visibility.toVisibility()
        binding.packageOptionsRadioGroup.removeAllViews()
        binding.packageOptionsContainer.visibility = viewState.visibility.toVisibility()
        // Tapping the title, not a separate view, requests more information; each rebuild replaces
        // this click listener.
        binding.packageOptionsWidgetTitle.setOnClickListener {
            packageOptionsWidgetListener?.onMoreInformationClicked()
        }
        binding.errorText.visibility = viewState.showError.toVisibility()
        // Rows are added in list order so that updateView can pair child n with option n.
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
        // The row is not attached here because renderView adds it to the radio group.
        val itemBinding = PackageOptionItemBinding.inflate(layoutInflater, container, false)
        itemBinding.packageTypeIcon.run {
            load(iconUrl) {
                decoderFactory(SvgDecoder.Factory())
                placeholder(ResourceIds.DrawableIds.ad_removed_placeholder)
            }
        }
        itemBinding.packageTypeText.text = packageTypeString
        itemBinding.packageSizeText.text = packageSizeString
        // The row is checked only when a selection exists and equals this option's package id.
        itemBinding.radioButton.isChecked = selectedPackageOptionId != null && selectedPackageOptionId == packageId
        // The option's id becomes the row's view id, which handlePackageItemClicked uses to find
        // the option again.
        itemBinding.root.id = this.id
        itemBinding.root.setOnClickListener { view -> handlePackageItemClicked(view.id) }
        return itemBinding.root
    }

    /**
     * Updates an already built list without inflating rows or loading icons. Rows and options are
     * zipped by position and the extra items of the longer list are dropped, so the list of
     * options should stay the same as when it was first rendered.
     */
    private fun updateView(viewState: PackageOptionsViewState) {
        visibility = viewState.visibility.toVisibility()
        binding.packageOptionsContainer.visibility = viewState.visibility.toVisibility()
        binding.errorText.visibility = viewState.showError.toVisibility()
        binding.packageOptionsRadioGroup.getChildren().zip(viewState.packageOptions).forEach { (view, packageOption) ->
            view.findViewById<RadioButton>(com.evtetec.android.feature.syi.R.id.radioButton).isChecked =
                packageOption.packageId == viewState.selectedPackageOptionId
        }
    }

    fun setListener(packageOptionsWidgetListener: Listener) {
        this.packageOptionsWidgetListener = packageOptionsWidgetListener
    }

    fun show(viewState: PackageOptionsViewState) {
        if (packageOptionsWidgetListener == null) {
            throw IllegalStateException("Please initialise PackageOptionsWidgetListener")
        }

        // Option views are built once; later states only update the existing views.
        when {
            // A rebuild happens only when no earlier state had options; after that, every state is
            // applied in place.
            packageOptionsWidgetViewState?.packageOptions.isNullOrEmpty() -> renderView(viewState)
            else -> updateView(viewState)
        }

        // Stored after the view changes so that the next click and the next show both use this
        // state.
        packageOptionsWidgetViewState = viewState
    }

    /**
     * onPackageOptionDeselected receives only the package id, while onPackageOptionSelected also
     * receives the option's shipping cost in cents.
     */
    interface Listener {
        fun onMoreInformationClicked()
        fun onPackageOptionDeselected(packageId: String)
        fun onPackageOptionSelected(
            packageId: String,
            shippingCostInCents: Int,
        )
    }
}
