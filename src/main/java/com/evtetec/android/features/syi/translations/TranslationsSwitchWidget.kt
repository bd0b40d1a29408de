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
        // The listener from an earlier show is cleared and the new one attached after isChecked
        // is set, so this call's own state change is reported to neither.
        switchView.setOnCheckedChangeListener(null)
        switchView.isChecked = viewState.isChecked
        switchView.setOnCheckedChangeListener { _, isChecked ->
            listener?.onTranslationsCheckedChanges(isChecked)
        }
    }
}
