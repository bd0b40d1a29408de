/*
 * Shows a reserve switch from its own layout and redraws it from a ViewState, reporting the user's
 * toggles to an optional listener. Each call to show() sets the visibility, the checked state and
 * the enabled look, and replaces the switch's change listener.
 */
package nl.brisabex.android.features.syi.reserve

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.appcompat.widget.SwitchCompat
import nl.brisabex.android.features.syi.util.toViewAlpha
import nl.brisabex.android.features.syi.util.toVisibility
import nl.brisabex.android.syi.R
import nl.brisabex.android.utils.FindById

class ReserveWidget : FrameLayout {

    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int, @StyleRes defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    data class ViewState(
        val isVisible: Boolean,
        val isChecked: Boolean,
        val isEnabled: Boolean,
    )

    interface Listener {
        fun onReserveCheckedChanged(isReserved: Boolean)
    }

    private val switchView by FindById.id<SwitchCompat>(R.id.switchView)
    private val disabledCoverView by FindById.id<View>(R.id.disabledCover)

    init {
        // The layout is inflated into this frame, so switchView and disabledCover are found among
        // its children.
        inflate(context, R.layout.reserve_widget, this)
    }


    fun show(viewState: ViewState, listener: Listener?) {
        visibility = viewState.isVisible.toVisibility()
        // The listener is removed before isChecked is set, so a state change made in code is not
        // reported back as the user's toggle.
        switchView.setOnCheckedChangeListener(null)
        switchView.isChecked = viewState.isChecked
        switchView.setOnCheckedChangeListener { _, isChecked -> listener?.onReserveCheckedChanged(isChecked) }
        // When disabled, a cover view is shown over the switch. The switch is also disabled and
        // its alpha comes from toViewAlpha.
        disabledCoverView.visibility = when (viewState.isEnabled) {
            true -> View.GONE
            else -> View.VISIBLE
        }
        switchView.isEnabled = viewState.isEnabled
        switchView.alpha = viewState.isEnabled.toViewAlpha(resources)
    }
}
