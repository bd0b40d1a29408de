package com.evtetec.android.features.syi.translations

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.appcompat.widget.SwitchCompat
import nl.brisabex.android.utils.FindById
import com.evtetec.android.feature.syi.R
import kotlin.jvm.JvmOverloads
import nl.brisabex.android.utils.toVisibility

class TranslationsSwitchWidget : FrameLayout {
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        @AttrRes defStyleAttr: Int = 0,
    ) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int,
        @StyleRes defStyleRes: Int,
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    init {
        View.inflate(context, R.layout.translations_switch_widget, this)
        // Tapping anywhere on the widget toggles the switch
        setOnClickListener { switchView.toggle() }
    }

    data class ViewState(
        val isVisible: Boolean,
        val isChecked: Boolean
    )

    interface Listener {
        fun onTranslationsCheckedChanges(on: Boolean)
    }

    /**
     * Resolved from the layout inflated in init, so it must not be used before inflation.
     */
    private val switchView: SwitchCompat by FindById.id(R.id.translationToggle)

    fun show(viewState: ViewState, listener: Listener?) {
        visibility = viewState.isVisible.toVisibility()
        switchView.isChecked = viewState.isChecked
        // The listener is replaced on each show and attached after isChecked is set. So this
        // call's own state change is not reported to the new listener, though a listener from an
        // earlier show may still receive it.
        switchView.setOnCheckedChangeListener { _, isChecked ->
            listener?.onTranslationsCheckedChanges(isChecked)
        }
    }
}
