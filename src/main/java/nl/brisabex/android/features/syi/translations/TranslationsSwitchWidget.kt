/*
 * Shows a toggle for turning translations on inside a FrameLayout. Each constructor inflates
 * translations_switch_widget into the frame, and a tap anywhere on the frame toggles the switch.
 * show applies visibility and checked state from ViewState, and only changes made after that are
 * reported to the Listener.
 */
package nl.brisabex.android.features.syi.translations

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.appcompat.widget.SwitchCompat
import nl.brisabex.android.syi.R
import nl.brisabex.android.utils.FindById
import nl.brisabex.android.utils.toVisibility

class TranslationsSwitchWidget : FrameLayout {

    /**
     * translationToggle belongs to the layout inflated in the constructors.
     */
    private val switchView: SwitchCompat by FindById.id(R.id.translationToggle)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Passing this as the root attaches the inflated layout directly to this frame.
        View.inflate(context, R.layout.translations_switch_widget, this)

        // toggle changes the checked state, so a frame tap reaches the listener attached by the
        // latest show.
        setOnClickListener { switchView.toggle() }
    }

    fun show(viewState: ViewState, listener: Listener?) {
        visibility = viewState.isVisible.toVisibility()
        // The checked state is set before the new listener is attached, so this call does not
        // report through it. A listener from an earlier show is cleared first, so it does not fire either.
        switchView.setOnCheckedChangeListener(null)
        switchView.isChecked = viewState.isChecked
        switchView.setOnCheckedChangeListener { _, isChecked -> listener?.onTranslationsCheckedChanges(isChecked) }
    }

    /**
     * This constructor does not delegate to the first one, so it repeats the inflation and click
     * setup itself.
     */
    constructor(
        context: Context,
        attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int,
        @StyleRes defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        View.inflate(context, R.layout.translations_switch_widget, this)

        setOnClickListener { switchView.toggle() }
    }

    /**
     * Receives the switch's new checked state whenever it changes after show has attached the
     * listener.
     */
    interface Listener {
        fun onTranslationsCheckedChanges(on: Boolean)
    }

    /**
     * isVisible drives the frame's visibility through toVisibility, and isChecked sets the switch.
     */
    data class ViewState(
        val isVisible: Boolean,
        val isChecked: Boolean
    )
}
