/*
 * Abstract checkable row that pairs text, helper text, a counter and an inline icon with a
 * CompoundButton that a subclass returns from getCheckableView. The checked state lives only in
 * that button: isChecked, setChecked and toggle all forward to it, and a click on the root toggles
 * it. Construction first inflates the binding, then fetches the button, then applies XML
 * attributes. Because getCheckableView runs inside this base class's init, it executes before the
 * subclass's own property initializers.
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
import androidx.core.view.isVisible

import com.evtetec.android.core.designsystem.R
import com.evtetec.android.core.designsystem.databinding.HzGroupedCheckableLayoutBinding

abstract class HzCheckableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), Checkable {

    private var _checkableView: CompoundButton

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>?) {
        // Thaws only this view's own state and skips its children, so the inner button's saved
        // checked state is neither saved nor restored through this container.
        dispatchThawSelfOnly(container)
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>?) {
        dispatchFreezeSelfOnly(container)
    }

    var binding: HzGroupedCheckableLayoutBinding

    init {
        binding = HzGroupedCheckableLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        // This must come before the attribute block, because setChecked below writes through
        // _checkableView.
        _checkableView = getCheckableView()

        context.obtainStyledAttributes(attrs, R.styleable.HzCheckableView).also {
            try {
                setText(it.getText(R.styleable.HzCheckableView_android_text))
                setHelperText(it.getText(R.styleable.HzCheckableView_helperText))
                // When the counter attribute is missing, it falls back to 0, which setCounter
                // treats as hidden.
                setCounter(it.getInt(R.styleable.HzCheckableView_counter, DEFAULT_COUNTER_VALUE))
                setChecked(it.getBoolean(R.styleable.HzCheckableView_android_checked, false))
                // The icon is set only when the attribute exists; otherwise it keeps the
                // visibility given by the layout.
                if (it.hasValue(R.styleable.HzCheckableView_inlineIcon)) {
                    setInlineIcon(it.getResourceId(R.styleable.HzCheckableView_inlineIcon, 0))
                }
            } finally {
                it.recycle()
            }
        }
        binding.root.setOnClickListener { toggle() }
        _checkableView.visibility = View.VISIBLE
    }

    val text: String
        get() = binding.text.text.toString()

    fun setText(text: CharSequence?) {
        binding.text.text = text
    }

    override fun isChecked(): Boolean = _checkableView.isChecked

    override fun setChecked(checked: Boolean) {
        _checkableView.isChecked = checked
    }

    override fun toggle() {
        _checkableView.toggle()
    }

    fun setHelperText(helperText: CharSequence?) {
        binding.helper.text = helperText
        binding.helper.isVisible = helperText.isNullOrEmpty().not()
    }

    fun setCounter(value: Int) {
        binding.counter.text = value.toString()
        // The counter is hidden when it equals the default: setCounter(0) hides it, while
        // setCounter(3) shows "3".
        binding.counter.isVisible = value != DEFAULT_COUNTER_VALUE
    }

    fun setInlineIcon(drawable: Int) {
        binding.inlineIcon.setImageResource(drawable)
        // A resource id of 0 or less hides the icon.
        binding.inlineIcon.isVisible = drawable > 0
    }

    fun setCounter(value: String) {
        binding.counter.text = value
        // This overload hides the counter only when the text is exactly "0"; "00" still shows.
        binding.counter.isVisible = value != DEFAULT_COUNTER_VALUE_STRING
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        this._checkableView.setOnCheckedChangeListener(listener)
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        // Replaces the root handler set in init but still toggles before passing the root view to
        // listener.
        binding.root.setOnClickListener {
            toggle()
            listener?.onClick(binding.root)
        }
        // The listener also goes on the button itself; a click there is toggled by CompoundButton
        // before the listener runs.
        _checkableView.setOnClickListener(listener)
    }

    abstract fun getCheckableView(): CompoundButton

    companion object {
        private const val DEFAULT_COUNTER_VALUE = 0
        private const val DEFAULT_COUNTER_VALUE_STRING = "0"
    }
}
