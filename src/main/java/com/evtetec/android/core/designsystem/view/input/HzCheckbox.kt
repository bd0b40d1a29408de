/*
 * A checkbox with a label and an error line below it, built on a FrameLayout that inflates its own
 * binding and copies label, checked state, error text and extra line spacing from XML attributes.
 * Checked state and toggling are handled by the inner checkbox, so the `Checkable` methods and the
 * change listener all act on that one widget. `show` applies a whole `ViewState` in one call.
 * Saving and restoring cover only this container, so the inner checkbox's checked state does not
 * go through that path.
 */
package com.evtetec.android.core.designsystem.view.input

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.widget.Checkable
import android.widget.CompoundButton
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.evtetec.android.core.designsystem.R
import com.evtetec.android.core.designsystem.databinding.HzCheckboxBinding

/**
 * Checkbox input with a label and an optional error text.
 */
public open class HzCheckbox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), Checkable {

    /**
     * Inflated and attached to this view in `init`, before any attribute is read, because every
     * setter below writes into its views.
     */
    public var binding: HzCheckboxBinding

    init {
        binding = HzCheckboxBinding.inflate(LayoutInflater.from(context), this, true)

        // The `finally` recycles the TypedArray even if one of the setters throws.
        context.obtainStyledAttributes(attrs, R.styleable.HzCheckbox).also {
            try {
                setText(it.getText(R.styleable.HzCheckbox_android_text))
                isChecked = it.getBoolean(R.styleable.HzCheckbox_android_checked, false)

                setErrorText(it.getText(R.styleable.HzCheckbox_errorText))

                // Guarded so that when the attribute is absent the checkbox keeps its own spacing
                // and is not reset to 0.
                if (it.hasValue(R.styleable.HzCheckbox_android_lineSpacingExtra)) {
                    setLineSpacingExtra(
                        it.getDimension(R.styleable.HzCheckbox_android_lineSpacingExtra, 0f)
                    )
                }
            } finally {
                it.recycle()
            }
        }

        // A tap anywhere on the root flips the inner checkbox, so a listener set through
        // `setOnCheckedChangeListener` fires for these taps as well.
        binding.root.setOnClickListener { toggle() }
    }

    // Only this view's own state is restored, not the state of its children.
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>?) {
        dispatchThawSelfOnly(container)
    }

    // Only this view's own state is saved, not the state of its children.
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>?) {
        dispatchFreezeSelfOnly(container)
    }

    public fun getText(): String = binding.checkbox.text.toString()

    public fun setText(text: CharSequence?) {
        binding.checkbox.text = text
    }

    public fun setErrorText(errorText: CharSequence?) {
        binding.error.text = errorText
        // Null or "" hides the error line; any other text shows it.
        binding.error.isVisible = !errorText.isNullOrEmpty()
    }

    public fun setLineSpacingExtra(lineSpacingExtra: Float) {
        // Only the extra spacing changes; the checkbox's current multiplier is passed back
        // unchanged.
        binding.checkbox.setLineSpacing(lineSpacingExtra, binding.checkbox.lineSpacingMultiplier)
    }

    override fun isChecked(): Boolean = binding.checkbox.isChecked

    override fun setChecked(checked: Boolean) {
        binding.checkbox.isChecked = checked
    }

    override fun toggle() {
        binding.checkbox.toggle()
    }

    /**
     * The inner checkbox and this container are enabled or disabled together.
     */
    public fun setCheckboxEnable(isEnable: Boolean) {
        binding.checkbox.isEnabled = isEnable
        this.isEnabled = isEnable
    }

    public fun setOnCheckedChangeListener(l: CompoundButton.OnCheckedChangeListener) {
        binding.checkbox.setOnCheckedChangeListener(l)
    }

    public fun show(viewState: ViewState) {
        this.isVisible = viewState.visible
        setText(viewState.label)
        // Setting the checked state last fires any checked-change listener only if the value
        // really changes.
        isChecked = viewState.isChecked
    }

    public data class ViewState(
        val visible: Boolean,
        val label: String,
        val isChecked: Boolean,
    )
}
