/*
 * A section header view that inflates its layout into itself. At creation it fills the title,
 * helper text and optional marker from the title, helperText and isOptional XML attributes. It
 * does so through the same public setters that callers can use later.
 */
package com.evtetec.core.designsystem.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import com.evtetec.android.core.designsystem.R
import com.evtetec.android.core.designsystem.databinding.HzSectionTitleLayoutBinding

@StabilityInferred(parameters = 0)
class HzSectionTitle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Public and mutable, so callers can reach the inflated child views directly.
     */
    var binding: HzSectionTitleLayoutBinding = HzSectionTitleLayoutBinding.inflate(
        LayoutInflater.from(context), this,
        true,
    )

    init {
        val attributeArray = context.obtainStyledAttributes(
            attrs, R.styleable.HzSectionTitle,
        )
        try {
            // A missing attribute gives null text, which leaves the title blank and, through
            // setHelperText, hides the helper.
            setTitle(attributeArray.getText(R.styleable.HzSectionTitle_title))
            setHelperText(
                attributeArray.getText(
                    R.styleable.HzSectionTitle_helperText,
                ),
            )
            setIsOptional(
                attributeArray.getBoolean(
                    R.styleable.HzSectionTitle_isOptional,
                    false,
                ),
            )
        } finally {
            attributeArray.recycle()
        }
    }

    fun setHelperText(helperText: CharSequence?) {
        with(binding) {
            helper.text = helperText
            helper.visibility =
                if (!helperText.isNullOrEmpty()) {
                    VISIBLE
                } else {
                    GONE
                }
        }
    }

    fun setIsOptional(optional: Boolean) {
        binding.optional.visibility = if (optional) VISIBLE else GONE
    }

    fun setTitle(text: CharSequence?) {
        binding.inputTitle.text = text
    }

    /**
     * Returns plain text, so any styling spans in the title are dropped.
     */
    fun getTitle(): String = binding.inputTitle.text.toString()
}
