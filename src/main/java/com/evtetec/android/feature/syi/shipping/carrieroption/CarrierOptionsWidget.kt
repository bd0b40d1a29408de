/*
 * Renders a titled list of carrier checkboxes from a CarrierOptionsViewState and reports each
 * toggle to a listener. show chooses between a full rebuild and an in-place update. It rebuilds
 * while the last stored state had no carrier options. Otherwise it only refreshes the container
 * visibility, the checked states and the error text. The stored state is replaced after each show,
 * so the first call with options builds the checkboxes and later calls reuse them.
 */
package com.evtetec.android.feature.syi.shipping.carrieroption

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.evtetec.android.core.designsystem.view.children
import com.evtetec.android.core.designsystem.view.input.HzGroupedCheckBox
import com.evtetec.android.core.designsystem.view.toVisibility
import unnamed.CarrierOptionsWidgetBinding

class CarrierOptionsWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    interface CarrierOptionsWidgetListener {
        fun onCarrierOptionChecked(carrierOptionItem: CarrierOptionItem, isChecked: Boolean)
    }
    private var carrierOptionsWidgetListener: CarrierOptionsWidgetListener? = null

    /**
     * Last state passed to show; null until the first call.
     */
    private var carrierOptionsWidgetViewStateModel: CarrierOptionsViewState? = null
    /**
     * Lazy, and declared above binding, which reads it while the widget is being constructed.
     */
    private val layoutInflater by lazy { LayoutInflater.from(context) }

    private val binding = CarrierOptionsWidgetBinding.inflate(layoutInflater, this, true)

    private fun renderView(viewStateModel: CarrierOptionsViewState) {
        // Clears earlier checkboxes so that a second rebuild does not append duplicates.
        binding.carrierOptionItemsContainer.removeAllViews()

        binding.carrierOptionsContainer.apply {
            visibility = viewStateModel.isVisible.toVisibility()
        }
        binding.carrierOptionsWidgetTitle.text = viewStateModel.title
        viewStateModel.carrierOptions.forEach { carrierOptionItem ->
            binding.carrierOptionItemsContainer.addView(carrierOptionItem.toView())
        }
        binding.errorText.visibility = viewStateModel.showError.toVisibility()
    }

    /**
     * Builds one checkbox per item. Inside apply, the isChecked passed by the click handler is the
     * box's own state when clicked, not the item's isSelected.
     */
    private fun CarrierOptionItem.toView(): HzGroupedCheckBox {
        return HzGroupedCheckBox(context).apply {
            text = carrierName
            isChecked = this@toView.isSelected
            setInlineIcon(iconRes)
            setOnClickListener {
                carrierOptionsWidgetListener?.onCarrierOptionChecked(this@toView, isChecked)
            }
        }
    }

    private fun updateView(viewStateModel: CarrierOptionsViewState) {
        binding.carrierOptionsContainer.apply {
            visibility = viewStateModel.isVisible.toVisibility()
        }
       // Pairs existing children with items by position, and zip stops at the shorter side. With 3
       // boxes and 4 items, only the first 3 boxes are set, and the title is not refreshed here.
       binding.carrierOptionItemsContainer.children.zip(viewStateModel.carrierOptions).forEach { (child, carrierOptionItem) ->
           (child as? HzGroupedCheckBox)?.isChecked = carrierOptionItem.isSelected
       }
        binding.errorText.visibility = viewStateModel.showError.toVisibility()
    }

    fun setListener(carrierOptionsWidgetListener: CarrierOptionsWidgetListener) {
        this.carrierOptionsWidgetListener = carrierOptionsWidgetListener
    }

    fun show(viewStateModel: CarrierOptionsViewState) {
        // Same precondition as in ShippingWidget: setListener must run first.
        if (carrierOptionsWidgetListener == null) throw IllegalStateException("Please initialise CarrierOptionsWidgetListener")
        // isNullOrEmpty covers both the first call and a previous state with an empty list.
        if (carrierOptionsWidgetViewStateModel?.carrierOptions.isNullOrEmpty()) {
            renderView(viewStateModel)
        } else {
            updateView(viewStateModel)
        }
        carrierOptionsWidgetViewStateModel = viewStateModel

    }
}
