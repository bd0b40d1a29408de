/*
 * Compound view showing a section title, optional helper text and an optional marker, all inflated
 * from its layout binding and set from XML attributes when it is built. The init block inflates
 * the binding before reading attributes, because every setter writes into the binding's children.
 * The same public setters can be called later to change those children at runtime.
 */
package com.evtetec.android.core.designsystem.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.evtetec.android.core.designsystem.R
import com.evtetec.android.core.designsystem.databinding.HzSectionTitleLayoutBinding

class HzSectionTitle @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    var binding: HzSectionTitleLayoutBinding

    init {
        binding = HzSectionTitleLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        context.obtainStyledAttributes(attrs, R.styleable.HzSectionTitle).also {
            try {
                setTitle(it.getText(R.styleable.HzSectionTitle_title))
                setHelperText(it.getText(R.styleable.HzSectionTitle_helperText))
                // The optional marker defaults to false, so it stays GONE unless the attribute is
                // set to true.
                setIsOptional(it.getBoolean(R.styleable.HzSectionTitle_isOptional, false))
            } finally {
                it.recycle()
            }
        }
    }

    val title: String
        get() = binding.inputTitle.text.toString()

    fun setTitle(text: CharSequence?) {
        binding.inputTitle.text = text
    }

    fun setHelperText(helperText: CharSequence?) {
        binding.helper.text = helperText
        // GONE rather than INVISIBLE, so null or empty helper text takes no space in the layout.
        binding.helper.visibility = if (helperText.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setIsOptional(optional: Boolean) {
        binding.optional.visibility = if (optional) View.VISIBLE else View.GONE
    }
}
