/*
 * A frame layout that inflates a reserve switch and redraws it from a ViewState each time show is
 * called. It forwards user toggles to an optional Listener. A disabled state shows a cover view
 * over the switch, and the switch is also disabled and faded.
 */
package com.evtetec.android.features.syi.reserve

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.appcompat.widget.SwitchCompat
import nl.brisabex.android.utils.FindById
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.util.toViewAlpha
import com.evtetec.android.features.syi.util.toVisibility

/**
 * Shows a reserve switch, covered while it is disabled.
 */
class ReserveWidget : FrameLayout {

    private val switchView by FindById.id<SwitchCompat>(R.id.switchView)
    private val disabledCoverView by FindById.id<View>(R.id.disabledCover)

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int,
        @StyleRes defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    init {
        // The layout must be inflated here so that the switchView and disabledCover ids exist when
        // show looks them up.
        inflate(context, R.layout.reserve_widget, this)
    }

    fun show(viewState: ViewState, listener: Listener?) {
        visibility = viewState.isVisible.toVisibility()

        // The listener is cleared before isChecked is set, so the state change made here does not
        // reach the listener as if the user had toggled it.
        switchView.setOnCheckedChangeListener(null)
        switchView.isChecked = viewState.isChecked
        // A null listener is allowed, and toggles are then ignored.
        switchView.setOnCheckedChangeListener { _, reserved -> listener?.onReserveCheckedChanged(reserved) }

        disabledCoverView.visibility = if (!viewState.isEnabled) View.VISIBLE else View.GONE
        switchView.isEnabled = viewState.isEnabled
        switchView.alpha = viewState.isEnabled.toViewAlpha(resources)
    }

    data class ViewState(
        val isVisible: Boolean,
        val isChecked: Boolean,
        val isEnabled: Boolean
    )

    interface Listener {
        fun onReserveCheckedChanged(isReserved: Boolean)
    }
}
