/*
 * Supplies a shared base for labelled checkable rows: it inflates a common layout with text,
 * helper, counter and inline icon, and leaves it to subclasses to choose the CompoundButton that
 * holds the checked state. The constructor reads styled attributes in a fixed order, and every
 * Checkable call is passed on to that button. Clicks on the root toggle the button, and any click
 * listener given to the view is wired to both the root and the button. Only the container's own
 * state is saved, so the children's checked or text state is not written into the saved-state
 * container.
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
import com.evtetec.android.core.designsystem.databinding.HzGroupedCheckableLayoutBinding

@StabilityInferred(parameters = 0)
abstract class HzCheckableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), Checkable {

    /**
     * Inflated and attached to this view in init, before any setter runs, because every setter
     * reads child views through it.
     */
    var binding: HzGroupedCheckableLayoutBinding

    /**
     * Holds the button returned by the subclass; isChecked, setChecked, toggle and the checked
     * listener all go through it.
     */
    private var _checkableView: CompoundButton

    init {
        binding = HzGroupedCheckableLayoutBinding.inflate(
            LayoutInflater.from(context),
            this,
            true,
        )

        // This calls the subclass implementation while the base constructor is still running, so
        // that implementation must not rely on fields the subclass initializes in its own
        // constructor.
        _checkableView = getCheckableView()

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HzCheckableView)
        try {
            setText(typedArray.getText(R.styleable.HzCheckableView_android_text))
            setHelperText(typedArray.getText(R.styleable.HzCheckableView_helperText))
            // If the counter attribute is missing, the sentinel is passed on and the counter stays
            // hidden.
            setCounter(
                typedArray.getInt(
                    R.styleable.HzCheckableView_counter,
                    DEFAULT_COUNTER_VALUE,
                ),
            )
            setChecked(typedArray.getBoolean(R.styleable.HzCheckableView_android_checked, false))
            // The icon is set only when the attribute is present, so a view with no icon never
            // calls setImageResource with the fallback id 0.
            if (typedArray.hasValue(
                    R.styleable.HzCheckableView_inlineIcon,
                )
            ) {
                setInlineIcon(
                    typedArray.getResourceId(R.styleable.HzCheckableView_inlineIcon, 0),
                )
            }
        } finally {
            typedArray.recycle()
        }
        // Clicking anywhere on the row flips the button, which also fires any checked-change
        // listener.
        binding.root.setOnClickListener {
            toggle()
        }
        _checkableView.visibility = VISIBLE
    }

    abstract fun getCheckableView() : CompoundButton

    /**
     * Only this view's own state is restored and saved, not that of its children.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>?) {
        // Every instance inflates the same layout, so its children share ids; with only the
        // container frozen and thawed, several instances on one screen do not overwrite each
        // other's child state.
        dispatchThawSelfOnly(container)
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>?) {
        dispatchFreezeSelfOnly(container)
    }

    fun getText(): String = binding.text.text.toString()

    override fun isChecked() = _checkableView.isChecked

    override fun setChecked(checked: Boolean) {
        _checkableView.isChecked = checked
    }

    // DEFAULT_COUNTER_VALUE hides the counter
    fun setCounter(value: Int) {
        // The text is written even when the counter is hidden, e.g. -1 sets "-1" but makes the
        // counter GONE.
        binding.counter.text = value.toString()
        binding.counter.visibility =
            if (value != DEFAULT_COUNTER_VALUE) {
                VISIBLE
            } else {
                GONE
            }
    }

    fun setHelperText(helperText: CharSequence?) {
        binding.helper.text = helperText
        binding.helper.visibility = if (helperText.isNullOrEmpty()) GONE else VISIBLE
    }

    fun setInlineIcon(drawable: Int) {
        binding.inlineIcon.setImageResource(drawable)
        // A resource id below 1, such as 0, hides the icon; any positive id shows it.
        binding.inlineIcon.visibility = if (drawable < 1) GONE else VISIBLE
    }

    /**
     * Register a callback to be invoked when the checked state of this view changes.
     *
     * @param listener called when the checked state of the view has changed
     */
    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        _checkableView.setOnCheckedChangeListener(listener)
    }

    /**
     * This replaces the root listener set in init. A tap on the root calls the listener before
     * toggling, so the listener sees the old state. A tap on the button itself runs
     * CompoundButton's own toggle first, then the listener, so it sees the new state.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        binding.root.setOnClickListener {
            listener?.onClick(binding.root)
            toggle()
        }
        // Passing null still leaves the root toggling, because the root lambda only skips the null
        // listener.
        _checkableView.setOnClickListener(listener)
    }

    fun setText(text: CharSequence?) {
        binding.text.text = text
    }

    override fun toggle() {
        _checkableView.toggle()
    }

    companion object {
        /**
         * Any value other than -1, including 0, makes the counter visible.
         */
        private const val DEFAULT_COUNTER_VALUE = -1
    }
}
