/*
 * Shows two radio buttons for choosing between the PostNL and OTHER shipping methods, and reports
 * a newly checked method to a Listener. The buttons' own change listeners keep them mutually
 * exclusive by unchecking the other button; no group does this. Each call to show detaches those
 * listeners, applies the view state, then reattaches them, so restoring state never reports a
 * selection back to the caller. No listener exists before the first show, so changes made before
 * then are not reported.
 */
package com.evtetec.android.features.syi.shipping.selection

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton

import androidx.annotation.AttrRes
import androidx.annotation.StyleRes

import nl.brisabex.android.utils.FindById
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.util.toVisibility

class ShippingMethodsWidget : FrameLayout {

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

    private val postNlBlock by FindById.id<View>(R.id.postNLBlock)
    private val methodPostNlView by FindById.id<RadioButton>(R.id.methodPostNL)
    private val methodOtherView by FindById.id<RadioButton>(R.id.methodOther)

    interface Listener {

        fun onShippingMethodSelected(method: String)
    }

    data class ViewState(
        val isVisible: Boolean,
        val selectedMethod: String?
    )

    init {
        inflate(context, R.layout.shipping_methods_widget, this)

        /**
         * Tapping anywhere on the PostNL block checks its radio button. Once show has run, this in
         * turn fires the PostNL change listener below.
         */
        postNlBlock.setOnClickListener {
            methodPostNlView.isChecked = true
        }
    }

    fun show(viewState: ViewState, listener: Listener?) {
        visibility = viewState.isVisible.toVisibility()

        methodPostNlView.setOnCheckedChangeListener(null)
        methodOtherView.setOnCheckedChangeListener(null)

        // A null or unknown selectedMethod checks neither button here, so the buttons keep
        // whatever check state they already had.
        if (viewState.selectedMethod == SHIPPING_METHOD_OTHER) {
            methodOtherView.isChecked = true
        }
        if (viewState.selectedMethod == SHIPPING_METHOD_POST_NL) {
            methodPostNlView.isChecked = true
        }

        // Setting the opposite button to !isChecked fires its listener only when its state
        // actually changes. For example, checking OTHER unchecks PostNL; the PostNL listener then
        // sets OTHER to true, which is no change, so the chain stops.
        methodOtherView.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                listener?.onShippingMethodSelected(SHIPPING_METHOD_OTHER)
            }
            methodPostNlView.isChecked = !isChecked
        }

        methodPostNlView.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                listener?.onShippingMethodSelected(SHIPPING_METHOD_POST_NL)
            }
            methodOtherView.isChecked = !isChecked
        }
    }

    companion object {
        const val SHIPPING_METHOD_POST_NL = "POSTNL"
        const val SHIPPING_METHOD_OTHER = "OTHER"
    }
}
