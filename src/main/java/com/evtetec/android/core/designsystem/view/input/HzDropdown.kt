/*
 * A dropdown-style field that shows a title, the current text, a helper line, an error line and an
 * "optional" marker, all filled from XML attributes when it is created. The error state is derived
 * from the error text alone: `hasError` is true exactly when that text is non-empty, and
 * `setErrorState` passes this to both the input layout and the error view. Saving and restoring
 * cover only this container, not its children.
 */
package com.evtetec.android.core.designsystem.view.input

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.evtetec.android.core.designsystem.R
import com.evtetec.android.core.designsystem.databinding.HzDropdownBinding

public open class HzDropdown @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    public var binding: HzDropdownBinding

    init {
        binding = HzDropdownBinding.inflate(LayoutInflater.from(context), this, true)
        // Must run after the inflation above, because every setter it calls writes into `binding`.
        init(attrs = attrs)
    }

    private fun init(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.HzDropdown).also {
            try {
                binding.text.text = it.getText(R.styleable.HzDropdown_android_text)
                setTitle(it.getText(R.styleable.HzDropdown_title))
                setHelperText(it.getText(R.styleable.HzDropdown_helperText))
                setErrorText(it.getText(R.styleable.HzDropdown_errorText))
                setIsOptional(it.getBoolean(R.styleable.HzDropdown_isOptional, false))
            } finally {
                // Recycled in `finally` so the TypedArray is released even if a setter throws.
                it.recycle()
            }
        }
    }

    /**
     * Keeps the input layout's error look and the visibility of the error line in step; called
     * after every change to the error text.
     */
    private fun setErrorState() {
        binding.inputLayout.hasError = hasError
        binding.error.isVisible = hasError
    }

    // Only this view's own state is restored, not the state of its children.
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>?) {
        dispatchThawSelfOnly(container)
    }

    // Only this view's own state is saved, not the state of its children.
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>?) {
        dispatchFreezeSelfOnly(container)
    }

    public fun getTitle(): String = binding.inputTitle.text.toString()

    public fun getText(): String = binding.text.text.toString()

    public val hasError: Boolean
        get() = !binding.error.text.isNullOrEmpty()

    public fun setTitle(text: CharSequence?) {
        // A null title hides the whole title container, but a later non-null title does not show
        // it again; "" is set as text and leaves the container visible.
        if (text != null) {
            binding.inputTitle.text = text
        } else {
            binding.inputTitleContainer.isVisible = false
        }
    }

    public fun setHelperText(helperText: CharSequence?) {
        binding.helper.text = helperText
        // The helper line is visible only for non-null, non-empty text.
        if (helperText.isNullOrEmpty().not()) {
            binding.helper.isVisible = true
        } else {
            binding.helper.isVisible = false
        }
    }

    public fun setErrorText(errorText: CharSequence?) {
        binding.error.text = errorText
        setErrorState()
    }

    public fun setText(text: CharSequence?) {
        binding.text.text = text
    }

    public fun setIsOptional(optional: Boolean) {
        binding.optional.isVisible = optional
    }

    public companion object {
        private const val EXTRA_ENTRIES = 1
    }
}
