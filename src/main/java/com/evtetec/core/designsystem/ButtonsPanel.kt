/*
 * Renders a panel of up to two buttons, primary and secondary, from an immutable view state.
 * Construction inflates the layout into this frame. After that, show() sets each button's
 * visibility, text and click handler, and hides the whole panel when neither button is visible. A
 * click reports that button's tag to a Listener, and OnlyPrimaryListener wraps a lambda when only
 * the primary button matters.
 */
package com.evtetec.core.designsystem

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.compose.runtime.internal.StabilityInferred
import com.evtetec.core.designsystem.utils.toVisibility

@StabilityInferred(parameters = 0)
class ButtonsPanel : FrameLayout {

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

    /**
     * Lookups are lazy because these properties are initialized before the init block below. An
     * eager findViewById would run before the layout is inflated and find nothing.
     */
    private val primaryButton: Button by lazy { findViewById<Button>(com.evtetec.android.core.designsystem.R.id.primary) }
    private val secondaryButton: Button by lazy { findViewById<Button>(com.evtetec.android.core.designsystem.R.id.secondary) }

    init {
        // Inflating with this as the root adds the layout's views as children of the panel.
        inflate(context, com.evtetec.android.core.designsystem.R.layout.buttons_panel, this)
        // Disabling clipping lets the buttons draw outside the panel's bounds and padding.
        clipChildren = false
        clipToPadding = false
    }

    fun show(viewState: ViewState, listener: Listener?) {
        // The panel is shown if either button is. For example, if both buttons have isVisible
        // false, the whole panel is hidden.
        visibility = (viewState.primaryButton.isVisible || viewState.secondaryButton.isVisible).toVisibility()

        primaryButton.visibility = viewState.primaryButton.isVisible.toVisibility()
        primaryButton.text = viewState.primaryButton.text
        // Each call to show replaces the previous handler. With a null listener the click does
        // nothing, and otherwise the tag from this view state is passed on.
        primaryButton.setOnClickListener { listener?.onPrimaryButtonClick(viewState.primaryButton.tag) }

        secondaryButton.visibility = viewState.secondaryButton.isVisible.toVisibility()
        secondaryButton.text = viewState.secondaryButton.text
        secondaryButton.setOnClickListener { listener?.onSecondaryButtonClick(viewState.secondaryButton.tag) }
    }

    /**
     * secondaryButton defaults to GONE, so a one-button state needs only the primary button.
     */
    @StabilityInferred(parameters = 0)
    data class ViewState(
            val primaryButton: ButtonViewState,
            val secondaryButton: ButtonViewState = ButtonViewState.GONE
    ) {
        @StabilityInferred(parameters = 0)
        data class ButtonViewState(
                val isVisible: Boolean,
                val text: String?,
                val tag: Any? = null
        ) {
            companion object {
                val GONE: ButtonViewState = ButtonViewState(false, null, null)
            }
        }
    }

    interface Listener {
        fun onPrimaryButtonClick(tag: Any?)
        fun onSecondaryButtonClick(tag: Any?)
    }

    @StabilityInferred(parameters = 0)
    class OnlyPrimaryListener(private val onPrimaryButtonClick: (Any?) -> Unit) : Listener {
        override fun onPrimaryButtonClick(tag: Any?) {
            onPrimaryButtonClick.invoke(tag)
        }

        override fun onSecondaryButtonClick(tag: Any?) {
        }
    }
}
