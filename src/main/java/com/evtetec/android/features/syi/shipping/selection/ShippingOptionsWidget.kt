/*
 * Renders the supported shipping attribute values as a radio group that is built at run time, and
 * reports the value the user checks. Each call to show rebuilds every radio button from the view
 * state and gives each button an id derived from its value key. The group's change listener maps a
 * checked id back to its value by recomputing that same id. The listener is detached before the
 * rebuild, so adding buttons that are already checked does not report a selection.
 */
package com.evtetec.android.features.syi.shipping.selection

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.annotation.AttrRes
import androidx.annotation.StyleRes

import nl.brisabex.android.utils.FindById
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.Syi2Form

class ShippingOptionsWidget : FrameLayout {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int,
        @StyleRes defStyleRes: Int,
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    interface Listener {

        fun onShippingOptionSelected(option: Syi2Form.ShippingAttribute.Value)
    }

    private val layoutInflater: LayoutInflater by lazy { LayoutInflater.from(context) }

    private val optionsView by FindById.id<RadioGroup>(R.id.shippingOptions)

    data class ViewState(
        val options: List<Syi2Form.ShippingAttribute.Value>,
        val checkedOptionId: String?
    )

    init {
        inflate(context, R.layout.shipping_options_widget, this)
    }

    private fun Syi2Form.ShippingAttribute.Value.getViewId(): Int {
        // The id must be reproducible from the key alone, because the change listener finds the
        // checked value by comparing ids rather than view references.
        return Math.abs(key.hashCode())
    }

    private fun Syi2Form.ShippingAttribute.Value.toView(container: ViewGroup, isChecked: Boolean): View {
        // The button is inflated unattached so that the group's addView places it. It is checked
        // only when its key equals checkedOptionId, so a null id leaves every button unchecked.
        return (layoutInflater.inflate(R.layout.singleselect_value_list_item, container, false) as RadioButton).apply {
            id = getViewId()
            text = name
            this.isChecked = isChecked
        }
    }

    fun show(viewState: ViewState, listener: Listener?) {
        optionsView.setOnCheckedChangeListener(null)
        optionsView.removeAllViews()
        viewState.options.forEach { value ->
            val isOptionCurrent = value.key == viewState.checkedOptionId
            optionsView.addView(value.toView(optionsView, isOptionCurrent))
        }

        optionsView.setOnCheckedChangeListener { _, checkedId ->
            val checkedOption = viewState.options.firstOrNull { it.getViewId() == checkedId }!!
            listener?.onShippingOptionSelected(checkedOption)
        }
    }
}
