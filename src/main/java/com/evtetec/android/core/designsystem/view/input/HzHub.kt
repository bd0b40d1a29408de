/*
 * A read-only field that shows a title, the current text, helper and error lines, an "optional"
 * marker and an optional inline icon, all set from XML attributes when it is created. Inflation
 * and attribute reading happen together in the private `init`, so `binding` is ready before any
 * setter runs. The error state is derived from the error text: `hasError` is true exactly when
 * that text is non-empty, and it drives both the input layout and the error line. Saving and
 * restoring cover only this container.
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
import com.evtetec.android.core.designsystem.databinding.HzHubBinding

public class HzHub @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * `lateinit`, assigned as the first step of `init`; reading it before that throws.
     */
    public lateinit var binding: HzHubBinding

    init {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        binding = HzHubBinding.inflate(LayoutInflater.from(context), this, true)

        context.obtainStyledAttributes(attrs, R.styleable.HzHub).also {
            try {
                binding.text.text = it.getText(R.styleable.HzHub_android_text)
                setTitle(it.getText(R.styleable.HzHub_title))
                setHelperText(it.getText(R.styleable.HzHub_helperText))
                setErrorText(it.getText(R.styleable.HzHub_errorText))
                setIsOptional(it.getBoolean(R.styleable.HzHub_isOptional, false))

                // Checked first so the icon keeps its layout default when the attribute is absent.
                if (it.hasValue(R.styleable.HzHub_inlineIcon)) {
                    // The default of 0 means "no resource", which `setInlineIcon` then hides.
                    val resId = it.getResourceId(R.styleable.HzHub_inlineIcon, 0)
                    setInlineIcon(resId)
                }
            } finally {
                it.recycle()
            }
        }
    }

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
        // Unlike the dropdown, a null title is only set as empty text and the title container
        // stays visible.
        binding.inputTitle.text = text
    }

    public fun setHelperText(helperText: CharSequence?) {
        binding.helper.text = helperText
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

    public fun setInlineIcon(drawable: Int) {
        binding.inlineIcon.setImageResource(drawable)
        // Resource id 0 clears the image and hides the icon, while any real id (always positive)
        // shows it.
        binding.inlineIcon.isVisible = drawable >= 1
    }

    public companion object {
        private const val EXTRA_ENTRIES = 1
    }
}
