/*
 * Wraps an inflated single-field input layout in a FrameLayout and drives its title, prefix,
 * suffix, helper, error, optional marker and character counter from XML attributes and setters.
 * Construction inflates the binding, reads the styled attributes, then installs the text watcher,
 * focus forwarding and an enlarged touch area. Each text change recomputes the counter against the
 * stored maximum. The error label's text alone decides the error state. Child view state is kept
 * inside this view's own saved state instead of the window's shared container.
 */
package com.evtetec.core.designsystem.view.input

import android.content.Context
import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.evtetec.android.core.designsystem.R
import com.evtetec.android.core.designsystem.databinding.HzEdittextFieldLayoutBinding

/**
 * Open input field that exposes the inner edit text only through delegating methods. It reroutes
 * focus listeners and instance state to the inner views.
 */
@StabilityInferred(parameters = 0)
@Suppress("TooManyFunctions")
open class HzEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Character limit used by the counter. Null means no limit, and the counter text is then left
     * untouched. It is stored rather than applied as an input filter, so users can type past it.
     */
    private var maxCount: Int? = null

    protected lateinit var binding: HzEdittextFieldLayoutBinding

    /**
     * Listener registered through setOnFocusChangeListener; it is invoked from the inner edit
     * text's focus changes.
     */
    private var focusChangeListener: OnFocusChangeListener? = null

    /**
     * The sequence block reruns on each iteration, so childCount and the children are read at that
     * moment rather than at construction.
     */
    private val children: Sequence<View> =
        sequence {
            for (i in 0 until childCount) {
                val childAt = getChildAt(i)
                yield(childAt)
            }
        }

    init {
        init(attrs)
    }

    /**
     * False when no limit is set. The inner return leaves the function directly, so a text length
     * of 11 with a limit of 10 gives true.
     */
    private fun exceedsCharacterCount(): Boolean {
        return maxCount?.let { maxCount ->
            val textLength = binding.editText.text?.length ?: 0
            return textLength > maxCount
        } ?: false
    }

    @Suppress("NestedBlockDepth")
    private fun init(attrs: AttributeSet?) {
        val inflater = LayoutInflater.from(context)
        // Attaching to this view makes the binding's root its child, and the state helpers below
        // walk that child.
        binding = HzEdittextFieldLayoutBinding.inflate(inflater, this, true)

        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.HzEditText,
        )
        try {
            binding.prefix.text = typedArray.getText(R.styleable.HzEditText_prefix)
            // The prefix and the suffix are hidden when their attribute is absent or empty.
            binding.prefix.isVisible = !binding.prefix.text.isNullOrEmpty()

            binding.suffix.text = typedArray.getText(R.styleable.HzEditText_suffix)
            binding.suffix.isGone = binding.suffix.text.isNullOrEmpty()

            binding.editText.setText(typedArray.getText(R.styleable.HzEditText_android_text))
            binding.editText.isSingleLine =
                typedArray.getBoolean(
                    R.styleable.HzEditText_android_singleLine,
                    false,
                )
            val digitsRes = R.styleable.HzEditText_android_digits
            val digits = typedArray.getString(digitsRes)
            // Replaces the key listener so that only the listed characters can be typed.
            if (typedArray.hasValue(digitsRes) && digits != null) {
                binding.editText.keyListener = DigitsKeyListener.getInstance(digits)
            }

            setTitle(typedArray.getText(R.styleable.HzEditText_title))
            setHelperText(typedArray.getText(R.styleable.HzEditText_helperText))
            setErrorText(typedArray.getText(R.styleable.HzEditText_errorText))

            // Max length is a bit of a special case because this is handled by the class itself
            // using a counter view text, so apply it directly
            R.styleable.HzEditText_android_maxLength.also { idx ->
                if (typedArray.hasValue(idx)) {
                    // This must run before counterEnabled is read, because enableCounter computes
                    // the first counter text from maxCount.
                    setMaxLength(typedArray.getInt(idx, -1))
                }
            }

            // The rest can simply be passed on:
            R.styleable.HzEditText_android_maxLines.also { idx ->
                if (typedArray.hasValue(idx)) {
                    setMaxLines(typedArray.getInt(idx, Int.MAX_VALUE))
                }
            }

            R.styleable.HzEditText_android_inputType.also { idx ->
                if (typedArray.hasValue(idx)) {
                    setInputType(typedArray.getInt(idx, EditorInfo.TYPE_NULL))
                }
            }

            R.styleable.HzEditText_android_imeOptions.also { idx ->
                if (typedArray.hasValue(idx)) {
                    setImeOptions(typedArray.getInt(idx, EditorInfo.IME_NULL))
                }
            }

            R.styleable.HzEditText_counterEnabled.also { idx ->
                if (typedArray.hasValue(idx)) {
                    // Also gives the counter its initial text when a max length is already set.
                    enableCounter(typedArray.getBoolean(idx, false))
                }
            }

            setIsOptional(typedArray.getBoolean(R.styleable.HzEditText_isOptional, false))

            // minHeight sets a lower bound, while fixedHeight sets an exact height on the inner
            // edit text. Each applies only when its attribute is present.
            R.styleable.HzEditText_minHeight.also { idx ->
                if (typedArray.hasValue(idx)) {
                    binding.editText.minHeight = typedArray.getDimensionPixelSize(
                        idx,
                        0,
                    )
                }
            }
            R.styleable.HzEditText_fixedHeight.also { idx ->
                if (typedArray.hasValue(idx)) {
                    binding.editText.height = typedArray.getDimensionPixelSize(
                        idx,
                        0,
                    )
                }
            }
        } finally {
            // TypedArray objects are a shared resource and must be recycled after use.
            typedArray.recycle()
        }

        // Runs after the initial text is set, so that text does not trigger the counter watcher.
        setupEditText()
    }

    private fun restoreChildViewStates(childViewStates: SparseArray<Parcelable?>) {
        children.forEach { it.restoreHierarchyState(childViewStates) }
    }

    private fun saveChildViewStates(): SparseArray<Parcelable?> {
        val childViewStates = SparseArray<Parcelable?>()
        children.forEach { it.saveHierarchyState(childViewStates) }
        return childViewStates
    }

    /**
     * Example with a limit of 10: a length of 12 gives the too-many plural with quantity 2 in the
     * error colour, and a length of 7 gives the remaining plural with quantity 3 in the tertiary
     * colour.
     */
    private fun setCounterValue() {
        maxCount?.let { maxCount ->
            if (exceedsCharacterCount()) {
                binding.counter.text =
                    resources.getQuantityString(
                        R.plurals.charactersTooMany,
                        (binding.editText.text?.length ?: 0) - maxCount,
                        (binding.editText.text?.length ?: 0) - maxCount,
                    )
                binding.counter.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.signalErrorDefault,
                    ),
                )
            } else {
                binding.counter.text =
                    resources.getQuantityString(
                        R.plurals.charactersRemaining,
                        maxCount - (binding.editText.text?.length ?: 0),
                        maxCount.minus(
                            binding.editText.text?.length ?: 0,
                        ),
                    )
                binding.counter.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.textTertiary,
                    ),
                )
            }
        }
    }

    /**
     * Keeps the layout's error flag and the error label's visibility in sync with hasError.
     */
    private fun setErrorState() {
        binding.inputLayout.hasError = hasError
        binding.error.isVisible = hasError
    }

    private fun setupEditText() {
        doAfterTextChanged { setCounterValue() }
        binding.editText.onFocusChangeListener =
            OnFocusChangeListener { view, hasFocus ->
                focusChangeListener?.onFocusChange(view, hasFocus)
            }
        // Stretch the edit text's touch area to the full height of its container
        (binding.editText.parent as View).apply {
            // Posted so that it runs after layout, when the edit text's hit rectangle and the
            // parent's height are known.
            post {
                val rect = Rect()
                binding.editText.getHitRect(rect)
                // Keeps the edit text's horizontal bounds but spans the parent's full height, so
                // taps above or below the text still reach it.
                rect.top = 0
                rect.bottom = height
                touchDelegate = TouchDelegate(
                    rect,
                    binding.editText,
                )
            }
        }
    }

    fun addTextChangedListener(watcher: TextWatcher) {
        binding.editText.addTextChangedListener(watcher)
    }

    /**
     * Restores only this view. Its children come back through onRestoreInstanceState from the
     * nested SavedState, so instances that share inflated child ids do not overwrite each other.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable?>?) {
        dispatchThawSelfOnly(container)
    }

    /**
     * Saves only this view into the container. The children are saved by onSaveInstanceState
     * instead.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable?>?) {
        dispatchFreezeSelfOnly(container)
    }

    /**
     * Each call adds a new watcher to the inner edit text, and that watcher can't be removed later
     * because no reference is returned.
     */
    fun doAfterTextChanged(afterTextChanged: (text: Editable?) -> Unit) {
        binding.editText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    text: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                    // Do nothing for this one
                }

                override fun onTextChanged(
                    text: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    // Do nothing for this one
                }

                override fun afterTextChanged(text: Editable?) {
                    afterTextChanged(text)
                }
            },
        )
    }

    /**
     * Shows or hides the counter and then refreshes its text.
     */
    fun enableCounter(enabled: Boolean) {
        binding.counter.isVisible = enabled
        setCounterValue()
    }

    /**
     * True whenever the error label has non-empty text, so setErrorText with null or an empty
     * string clears the error.
     */
    val hasError: Boolean
        get() = !binding.error.text.isNullOrEmpty()

    val text: Editable?
        get() = binding.editText.text

    /**
     * A state that is not a SavedState goes straight to the superclass. Otherwise the superclass
     * state is unwrapped first, then the children's states are restored.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        super.onRestoreInstanceState(state.superState)
        state.childrenStates?.let { restoreChildViewStates(it) }
    }

    /**
     * Wraps the superclass state and attaches the children's hierarchy states collected by
     * saveChildViewStates.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val superSavedState = super.onSaveInstanceState()
        val savedState = SavedState(superSavedState)

        savedState.childrenStates = saveChildViewStates()

        return savedState
    }

    fun removeTextChangedListener(watcher: TextWatcher) {
        binding.editText.removeTextChangedListener(watcher)
    }

    fun setErrorText(errorText: CharSequence?) {
        binding.error.text = errorText
        setErrorState()
    }

    fun setFilters(filters: Array<InputFilter>) {
        binding.editText.filters = filters
    }

    fun setHelperText(helperText: CharSequence?) {
        binding.helper.text = helperText
        binding.helper.isVisible = !helperText.isNullOrEmpty()
    }

    fun setImeOptions(imeOptions: Int) {
        binding.editText.imeOptions = imeOptions
    }

    fun setInputType(inputType: Int) {
        binding.editText.inputType = inputType
    }

    fun setIsOptional(optional: Boolean) {
        binding.optional.isVisible = optional
    }

    /**
     * Only stores the limit. The counter text updates on the next text change or enableCounter
     * call.
     */
    open fun setMaxLength(maxlength: Int?) {
        maxCount = maxlength
    }

    fun setMaxLines(
        maxLines: Int,
    ) {
        binding.editText.maxLines = maxLines
    }

    /**
     * Stores the listener instead of attaching it to this frame, so callers hear focus changes of
     * the inner edit text.
     */
    override fun setOnFocusChangeListener(l: OnFocusChangeListener?) {
        focusChangeListener = l
    }

    fun setPrefix(text: CharSequence?) {
        binding.prefix.text = text
        binding.prefix.isVisible = !text.isNullOrEmpty()
    }

    fun setSelection(index: Int) {
        binding.editText.setSelection(index)
    }

    fun setShowHideToggleClickListener(l: OnClickListener) {
        binding.showHideToggle.setOnClickListener(l)
    }

    fun setSuffix(text: CharSequence?) {
        binding.suffix.text = text
        binding.suffix.isVisible = !text.isNullOrEmpty()
    }

    fun setText(text: CharSequence?) {
        binding.editText.setText(text)
    }

    fun setTitle(text: CharSequence?) {
        binding.inputTitle.text = text
    }

    /**
     * Compares the string forms and calls setText only when they differ, which avoids firing the
     * registered text watchers for an unchanged value.
     */
    fun updateTextIfDifferent(value: String?) {
        if (text.toString() != value) {
            setText(value)
        }
    }

    /**
     * Parcelable state that carries the children's hierarchy states alongside the superclass
     * state.
     */
    class SavedState : BaseSavedState {
        var childrenStates: SparseArray<Parcelable?>? = null

        constructor(superState: Parcelable?) : super(superState)

        /**
         * The reading order matches writeToParcel: the superclass state first, then the sparse
         * array.
         */
        constructor(source: Parcel) : super(source) {
            childrenStates =
                source.readSparseArray(SavedState::class.java.classLoader)
        }

        override fun writeToParcel(
            out: Parcel,
            flags: Int,
        ) {
            super.writeToParcel(out, flags)
            out.writeSparseArray(childrenStates)
        }

        companion object {
            /**
             * Parcelable creator that rebuilds a SavedState from a Parcel via the Parcel
             * constructor.
             */
            @JvmField val CREATOR: Parcelable.Creator<SavedState> =
            object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState {
                    return SavedState(source)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        private const val EXTRA_ENTRIES = 1
    }
}
