/*
 * Wraps a checkbox with an optional error line in a FrameLayout that behaves as a single
 * Checkable. The constructor inflates the layout, applies the text, checked, error and optional
 * line-spacing attributes, and makes a tap anywhere on the root toggle the checkbox. All checked
 * state lives in the inner checkbox. show() applies a ViewState in one call, setting visibility,
 * label and checked state.
 */
package com.evtetec.core.designsystem.view.input

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.widget.Checkable
import android.widget.CompoundButton
import android.widget.FrameLayout

import androidx.compose.runtime.internal.StabilityInferred

import com.evtetec.android.core.designsystem.R
import com.evtetec.android.core.designsystem.databinding.HzCheckboxLayoutBinding

@StabilityInferred(parameters = 0)
open class HzCheckbox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), Checkable {

    /**
     * Created in init before any attribute is applied, because each setter writes to child views
     * through this binding.
     */
    var binding: HzCheckboxLayoutBinding

    init {
        binding = HzCheckboxLayoutBinding.inflate(
            LayoutInflater.from(context),
            this,
            true,
        )
        // The typed array is recycled in the finally block, so it is released even if applying an
        // attribute throws.
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.HzCheckbox,
        )
        try {
            setText(typedArray.getText(R.styleable.HzCheckbox_android_text))
            setChecked(
                typedArray.getBoolean(R.styleable.HzCheckbox_android_checked, false),
            )
            // A missing or empty errorText attribute leaves the error line GONE.
            setErrorText(typedArray.getText(R.styleable.HzCheckbox_errorText))
            // Line spacing is changed only when the attribute is set, so the checkbox keeps its
            // own default spacing otherwise.
            if (typedArray.hasValue(R.styleable.HzCheckbox_android_lineSpacingExtra)) {
                setLineSpacingExtra(
                    typedArray.getDimension(
                        R.styleable.HzCheckbox_android_lineSpacingExtra,
                        0F,
                    ),
                )
            }
        } finally {
            typedArray.recycle()
        }

        // Routes taps on the whole row, not just the box, into toggle(), which also notifies any
        // checked-change listener.
        binding.root.setOnClickListener {
            toggle()
        }
    }

    /**
     * Only this view's own state is restored and saved, not that of its children.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>?) {
        // Since children are not saved either, their checked state is also not restored from the
        // container, and instances that share child ids from the same layout do not collide.
        dispatchThawSelfOnly(container)
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>?) {
        dispatchFreezeSelfOnly(container)
    }

    fun getText(): String = binding.checkbox.text.toString()

    override fun isChecked() = binding.checkbox.isChecked

    fun setErrorText(errorText: CharSequence?) {
        binding.error.text = errorText
        binding.error.visibility = if (errorText.isNullOrEmpty()) GONE else VISIBLE
    }

    fun setLineSpacingExtra(lineSpacingExtra: Float) {
        // The existing multiplier is read back and passed in unchanged, so only the extra spacing
        // changes.
        binding.checkbox.setLineSpacing(lineSpacingExtra, binding.checkbox.lineSpacingMultiplier)
    }

    override fun setChecked(checked: Boolean) {
        binding.checkbox.isChecked = checked
    }

    /**
     * Register a callback to be invoked when the checked state of this button changes.
     *
     * @param listener the callback to call on checked state change
     */
    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
        // The listener is attached to the inner checkbox, so it fires for setChecked, toggle and
        // root taps alike.
        binding.checkbox.setOnCheckedChangeListener(listener)
    }

    /**
     * Set the text for the checkBox explicitly.
     *
     * @param text The text to set
     */
    fun setText(text: CharSequence?) {
        binding.checkbox.text = text
    }

    /**
     * Visibility is applied first, then label and checked state; setting the checked state here
     * also fires any registered checked-change listener if the value changes.
     */
    fun show(viewState: ViewState) {
        visibility = if (viewState.visible) VISIBLE else GONE
        setText(viewState.label)
        setChecked(viewState.isChecked)
    }

    override fun toggle() {
        binding.checkbox.toggle()
    }

    /**
     * Bundles the three values show() needs so a caller can render the checkbox from a single
     * state object.
     */
    data class ViewState(
        val visible: Boolean,
        val label: String,
        val isChecked: Boolean,
    )
}
