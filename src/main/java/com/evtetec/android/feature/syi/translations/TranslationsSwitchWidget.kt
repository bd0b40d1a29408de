/*
 * A FrameLayout that inflates a layout holding a SwitchCompat, renders ViewState onto it, and
 * passes user toggles to OnTranslationsCheckedListener. Each show call replaces the switch's
 * checked-change listener, so only the listener from the most recent show hears toggles. Before
 * the first show no listener is attached.
 */
package com.evtetec.android.feature.syi.translations

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.appcompat.widget.SwitchCompat
import com.evtetec.android.feature.syi.R
import unnamed.ViewByIdDelegate
import unnamed.toVisibility

class TranslationsSwitchWidget : FrameLayout {

    /**
     * Looked up by id inside the layout inflated in init, so it can only be used after inflation.
     */
    private val switchView: SwitchCompat by ViewByIdDelegate.id(R.id.translationToggle)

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

    init {
        inflate(context, R.layout.translations_switch_widget, this)
        // A tap anywhere on the frame toggles the switch, and that toggle reaches the listener
        // just like tapping the switch itself.
        setOnClickListener { switchView.toggle() }
    }

    fun show(viewState: ViewState, listener: OnTranslationsCheckedListener?) {
        visibility = viewState.isVisible.toVisibility()
        // The earlier listener is cleared and the new one attached after the checked state is set,
        // so syncing from viewState reports through neither.
        switchView.setOnCheckedChangeListener(null)
        switchView.isChecked = viewState.isChecked
        switchView.setOnCheckedChangeListener { _, isChecked ->
            listener?.onTranslationsCheckedChanges(isChecked)
        }
    }

    interface OnTranslationsCheckedListener {
        fun onTranslationsCheckedChanges(translationsEnabled: Boolean)
    }

    data class ViewState(
        val isVisible: Boolean,
        val isChecked: Boolean,
    )
}
