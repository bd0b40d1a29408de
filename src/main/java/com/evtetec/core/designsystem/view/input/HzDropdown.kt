/*
 * Builds a dropdown field from an inflated layout and exposes plain setters for its title, value
 * text, helper, error and optional marker. Attributes are applied once from the constructor
 * through a private init(attrs) helper. Error state is not stored separately: hasError is derived
 * from whether the error text is empty. setErrorText keeps the input layout's error flag and the
 * error line's visibility in step with it.
 */
package com.evtetec.core.designsystem.view.input

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.compose.runtime.internal.StabilityInferred

import com.evtetec.android.core.designsystem.R
import com.evtetec.android.core.designsystem.databinding.HzDropdownLayoutBinding

/**
 * Dropdown field with a title, helper text, error text and an optional marker.
 */
@StabilityInferred(parameters = 0)
open class HzDropdown @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Must be set before init(attrs) runs, since every setter that function calls goes through
     * this binding.
     */
    var binding: HzDropdownLayoutBinding

    init {
        binding = HzDropdownLayoutBinding.inflate(
            LayoutInflater.from(context),
            this,
            true,
        )
        // Despite its name, this is an ordinary private method, called after inflation because it
        // writes into the inflated views.
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HzDropdown)
        try {
            // The value text is written straight to the binding, whereas title, helper, error and
            // optional go through the public setters.
            binding.text.setText(typedArray.getText(R.styleable.HzDropdown_android_text))
            setTitle(typedArray.getText(R.styleable.HzDropdown_title))
            setHelperText(typedArray.getText(R.styleable.HzDropdown_helperText))
            setErrorText(typedArray.getText(R.styleable.HzDropdown_errorText))
            setIsOptional(typedArray.getBoolean(R.styleable.HzDropdown_isOptional, false))
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Both the input layout's error flag and the error line follow hasError, so they always agree
     * with the current error text.
     */
    private fun setErrorState() {
        binding.inputLayout.hasError = hasError
        binding.error.visibility = if (hasError) VISIBLE else GONE
    }

    override fun dispatchRestoreInstanceState(
        container: SparseArray<Parcelable?>?,
    ) {
        dispatchThawSelfOnly(container)
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable?>?) {
        dispatchFreezeSelfOnly(container)
    }

    /**
     * Computed on every read: null or "" means no error, and any other text, even one space,
     * counts as an error.
     */
    val hasError
        get() = !binding.error.text.isNullOrEmpty()

    fun getText(): String {
        return binding.text.text.toString()
    }

    fun getTitle(): String {
        return binding.inputTitle.text.toString()
    }

    /**
     * Passing null or "" clears the error flag and hides the error line.
     */
    fun setErrorText(text: CharSequence?) {
        binding.error.text = text
        setErrorState()
    }

    fun setHelperText(text: CharSequence?) {
        binding.helper.text = text
        // Null or empty helper text hides the helper line, so no blank gap is left.
        binding.helper.visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
    }

    fun setIsOptional(isOptional: Boolean) {
        // Only toggles the marker's visibility; its text comes from the layout.
        binding.optional.visibility = if (isOptional) VISIBLE else GONE
    }

    fun setText(text: CharSequence?) {
        binding.text.setText(text)
    }

    fun setTitle(text: CharSequence?) {
        binding.inputTitle.text = text
    }

    companion object {
        private const val EXTRA_ENTRIES = 1
    }

}
