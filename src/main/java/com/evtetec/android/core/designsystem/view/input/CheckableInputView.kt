/*
 * Composite checkable row: a layout inflated into this FrameLayout supplies a label, helper text,
 * counter and inline icon, while a subclass supplies the CompoundButton that holds the checked
 * state. The Checkable methods and the checked-change listener all go to that button, and tapping
 * the inflated root toggles it. XML attributes are applied once in init through the same public
 * setters callers use later. Each of those setters also hides its view when given the empty value.
 * Saved state covers only this view, not its children.
 */
package com.evtetec.android.core.designsystem.view.input

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.CompoundButton
import android.widget.FrameLayout
import com.evtetec.android.core.designsystem.R
import com.evtetec.android.core.designsystem.databinding.CheckableViewBinding

/**
 * Use this class to build a composite widget of input (checkbox,checkbox with text), a text,
 * optional icon for inline hint, a counter and a helper text.
 */
abstract class CheckableInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), Checkable {

    /**
     * Inflated and attached here, before init runs, because Kotlin runs property initializers and
     * init blocks in declaration order and init calls setters that use it.
     */
    var binding: CheckableViewBinding =
        CheckableViewBinding.inflate(LayoutInflater.from(context), this, true)

    abstract val checkableView: CompoundButton
    /**
     * Read once during construction from the subclass's override; setChecked, isChecked, toggle
     * and both listener setters act on this reference.
     */
    private val checkableButton: CompoundButton = checkableView

    fun getText(): String = binding.text.text.toString()

    fun setText(text: CharSequence?) {
        binding.text.text = text
    }

    fun setHelperText(helperText: CharSequence?) {
        binding.helper.text = helperText
        // Hide the helperText when the helperText param is null or empty,
        binding.helper.visibility = if (helperText.isNullOrEmpty()) GONE else VISIBLE
    }

    override fun setChecked(isChecked: Boolean) {
        checkableButton.isChecked = isChecked
    }

    override fun isChecked(): Boolean = checkableButton.isChecked

    override fun toggle() {
        checkableButton.toggle()
    }

    fun setCounter(counter: Int) {
        binding.counter.text = counter.toString()
        // A counter of 0 hides the badge, so 3 shows "3" while 0 shows nothing.
        binding.counter.visibility = if (counter == DEFAULT_COUNTER_VALUE) GONE else VISIBLE
    }

    fun setCounter(value: String) {
        binding.counter.text = value
        // Only the exact string "0" hides it, so "00" or " 0" stays visible.
        binding.counter.visibility =
            if (value == DEFAULT_COUNTER_VALUE_STRING) GONE else VISIBLE
    }

    fun setInlineIcon(iconResId: Int) {
        binding.inlineIcon.setImageResource(iconResId)
        // Resource ids below 1 hide the icon, which covers the 0 that init passes when the
        // attribute holds no resource.
        binding.inlineIcon.visibility = if (iconResId < 1) GONE else VISIBLE
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        checkableButton.setOnCheckedChangeListener(listener)
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // Replaces the plain toggle listener set in init, so the root still toggles before the
        // caller is notified with the root view; a tap on the button itself is toggled by the
        // button and reports the button.
        binding.root.setOnClickListener {
            toggle()
            listener?.onClick(binding.root)
        }
        checkableButton.setOnClickListener(listener)
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>?) {
        // Freezes only this view's own state, so children such as the checkable button do not
        // write their state into the container under their ids.
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>?) {
        // Mirrors the save path: children are not restored from the container.
        dispatchThawSelfOnly(container)
    }

    init {
        // Runs after binding and checkableButton exist; missing attributes fall back to defaults,
        // so a counter of 0 and a null helper leave those views hidden.
        attrs.let {
            val typedArray = context.obtainStyledAttributes(
                it,
                R.styleable.HzCheckableView,
            )
            try {
                setText(typedArray.getText(R.styleable.HzCheckableView_android_text))
                setHelperText(typedArray.getText(R.styleable.HzCheckableView_helperText))
                setCounter(
                    typedArray.getInt(
                        R.styleable.HzCheckableView_counter,
                        DEFAULT_COUNTER_VALUE,
                    ),
                )
                isChecked = typedArray.getBoolean(
                    R.styleable.HzCheckableView_android_checked,
                    false,
                )
                // Set only when present, so a missing attribute leaves the icon as the inflated
                // layout defines it.
                if (typedArray.hasValue(R.styleable.HzCheckableView_inlineIcon)) {
                    setInlineIcon(
                        typedArray.getResourceId(R.styleable.HzCheckableView_inlineIcon, 0),
                    )
                }
            } finally {
                // Recycled in finally so the TypedArray is returned even if a setter throws.
                typedArray.recycle()
            }
        }
        // Default tap behaviour for the whole row; setOnClickListener later swaps it for a version
        // that also notifies the caller.
        binding.root.setOnClickListener { toggle() }
        checkableButton.visibility = VISIBLE
    }

    companion object {
        private const val DEFAULT_COUNTER_VALUE = 0
        private const val DEFAULT_COUNTER_VALUE_STRING = "0"
    }
}
