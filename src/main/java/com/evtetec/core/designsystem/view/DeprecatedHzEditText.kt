/*
 * A form text field built from an inflated layout: an EditText framed by an animated title, an
 * optional prefix and suffix, a suffix icon, a character counter, an optional marker and helper or
 * error text. Construction inflates the layout, applies the XML attributes through the public
 * setters, then wires the EditText's listeners. The title sits either shrunk (MotionLayout start,
 * progress 0) or expanded (end, progress 1), and it only moves while there is no prefix or suffix.
 * Error text takes priority over helper text and adds a custom error drawable state. Child view
 * states are saved inside this view's own SavedState.
 */
package com.evtetec.core.designsystem.view

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.SparseArray
import android.view.TouchDelegate
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.evtetec.android.core.designsystem.R

public open class DeprecatedHzEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Single extra state merged in onCreateDrawableState; its size matches EXTRA_ENTRIES.
     */
    private val errorState = intArrayOf(R.attr.state_error)

    /**
     * Drives the error drawable state; changed only through setError so the drawable state is
     * refreshed each time.
     */
    private var error = false

    /**
     * Limit shown in the counter; while null, setCounterValue leaves the counter text untouched.
     */
    private var maxCount: Int? = null

    /**
     * Listener given to this view; it is called from the EditText's focus listener rather than for
     * focus on the frame itself.
     */
    private var focusChangeListener: OnFocusChangeListener? = null

    protected lateinit var editText: EditText
    private lateinit var inlineError: TextView
    private lateinit var inlineHelper: TextView
    private lateinit var counter: TextView
    private lateinit var optionalText: TextView
    private lateinit var inputLayout: MotionLayout
    private lateinit var prefix: TextView
    private lateinit var suffix: TextView
    protected lateinit var suffixIcon: ImageView
    private lateinit var inputTitleAnchor: TextView
    private lateinit var inputTitleAnimated: TextView

    /**
     * Runs before the `children` property below is initialized; that is acceptable only because
     * `children` is used just in state save and restore, after construction.
     */
    init {
        init(attrs)
    }

    /**
     * Re-evaluated on each iteration, so it reflects the current direct children, normally just
     * the inflated layout root.
     */
    private val children: Sequence<View> = sequence {
        for (i in 0 until childCount) {
            yield(getChildAt(i))
        }
    }

    /**
     * With a prefix or suffix the title stays shrunk, so nothing moves. Shrinking transitions to
     * the start of the MotionLayout and expanding to the end, matching the progress values in
     * shrinkHint.
     */
    private fun animateHint(shrink: Boolean) {
        if (isAnimated()) {
            if (shrink) {
                inputLayout.transitionToStart()
            } else {
                inputLayout.transitionToEnd()
            }
            animateHintColor(shrink)
        }
    }

    /**
     * Tweens from whatever colour the title currently has, so a half-finished fade continues
     * smoothly instead of jumping.
     */
    private fun animateHintColor(shrink: Boolean) {
        val oldColor = inputTitleAnimated.currentTextColor
        val newColor =
            ContextCompat.getColor(
                context,
                if (shrink) R.color.signalActionDefault else R.color.paletteGrey500,
            )
        ValueAnimator.ofObject(ArgbEvaluator(), oldColor, newColor).apply {
            duration = HINT_ANIMATION_DURATION
            addUpdateListener { animation ->
                inputTitleAnimated.setTextColor(animation.animatedValue as Int)
            }
            start()
        }
    }

    /**
     * Views must be looked up before reading attributes, since the setters called there touch
     * them; setupEditText comes last so the initial setText does not fire the counter watcher.
     */
    private fun init(attrs: AttributeSet?) {
        inflate(context, R.layout.edittext_field_deprecated, this).apply {
            inputLayout = findViewById(R.id.inputLayout)
            inputTitleAnchor = findViewById(R.id.inputTitleAnchor)
            inputTitleAnimated = findViewById(R.id.inputTitle)
            editText = findViewById(R.id.text)
            prefix = findViewById(R.id.prefix)
            suffix = findViewById(R.id.suffix)
            suffixIcon = findViewById(R.id.showHideToggle)
            counter = findViewById(R.id.counter)
            optionalText = findViewById(R.id.optional)
            inlineHelper = findViewById(R.id.helper)
            inlineError = findViewById(R.id.error)
        }.also {
            // Recycled in finally so the TypedArray is returned even if a setter throws.
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.HzEditText)
            try {
                prefix.text = attributes.getText(R.styleable.HzEditText_prefix)
                prefix.isVisible = !prefix.text.isNullOrEmpty()
                suffix.text = attributes.getText(R.styleable.HzEditText_suffix)
                suffix.isVisible = !suffix.text.isNullOrEmpty()
                editText.setText(attributes.getText(R.styleable.HzEditText_android_text))
                editText.setHint(attributes.getText(R.styleable.HzEditText_android_hint))
                editText.isSingleLine = attributes.getBoolean(R.styleable.HzEditText_android_singleLine, false)
                setTitle(attributes.getText(R.styleable.HzEditText_title))
                setHelperText(attributes.getText(R.styleable.HzEditText_helperText))
                setErrorText(attributes.getText(R.styleable.HzEditText_errorText))
                // Length, input type, IME options, counter and icon are applied only when present
                // in XML, leaving the EditText's own defaults otherwise.
                if (attributes.hasValue(R.styleable.HzEditText_android_maxLength)) {
                    setMaxLength(attributes.getInt(R.styleable.HzEditText_android_maxLength, -1))
                }
                if (attributes.hasValue(R.styleable.HzEditText_android_inputType)) {
                    setInputType(attributes.getInt(R.styleable.HzEditText_android_inputType, 0))
                }
                if (attributes.hasValue(R.styleable.HzEditText_android_imeOptions)) {
                    setImeOptions(attributes.getInt(R.styleable.HzEditText_android_imeOptions, 0))
                }
                if (attributes.hasValue(R.styleable.HzEditText_counterEnabled)) {
                    enableCounter(attributes.getBoolean(R.styleable.HzEditText_counterEnabled, false))
                }
                if (attributes.hasValue(R.styleable.HzEditText_suffixIcon)) {
                    setSuffixIcon(attributes.getResourceId(R.styleable.HzEditText_suffixIcon, 0))
                }
                setIsOptional(attributes.getBoolean(R.styleable.HzEditText_isOptional, false))
            } finally {
                attributes.recycle()
            }

            setupEditText()
        }
    }

    /**
     * True only when both prefix and suffix are empty; this decides whether the title may animate
     * at all.
     */
    private fun isAnimated() = prefix.text.isNullOrEmpty() && suffix.text.isNullOrEmpty()

    private fun restoreChildViewStates(childViewStates: SparseArray<Parcelable>) {
        children.forEach { child -> child.restoreHierarchyState(childViewStates) }
    }

    /**
     * Each child writes into one shared array keyed by its view ids, and that array is then stored
     * in SavedState.
     */
    private fun saveChildViewStates(): SparseArray<Parcelable> {
        val childViewStates = SparseArray<Parcelable>()
        children.forEach { child -> child.saveHierarchyState(childViewStates) }
        return childViewStates
    }

    /**
     * For example, with maxCount 20 and "hello" typed, the counter shows "5/20"; a null text
     * counts as 0.
     */
    private fun setCounterValue() {
        maxCount?.let { maxCount ->
            counter.text = "${editText.text?.length ?: 0}/$maxCount"
        }
    }

    private fun setError(value: Boolean) {
        error = value
        refreshDrawableState()
    }

    /**
     * Error text wins over helper text: if both are set, only the error shows and the error
     * background and state are applied; with neither set both lines are hidden.
     */
    private fun setHelperAndErrorState() {
        when {
            !inlineError.text.isNullOrEmpty() -> {
                inputLayout.setBackgroundResource(R.drawable.hz_input_background_error)
                inlineHelper.visibility = View.GONE
                inlineError.visibility = View.VISIBLE
                setError(true)
            }
            !inlineHelper.text.isNullOrEmpty() -> {
                inlineHelper.visibility = View.VISIBLE
                inlineError.visibility = View.GONE
                setError(false)
                inputLayout.setBackgroundResource(R.drawable.hz_input_background)
            }
            else -> {
                inlineHelper.visibility = View.GONE
                inlineError.visibility = View.GONE
                setError(false)
                inputLayout.setBackgroundResource(R.drawable.hz_input_background)
            }
        }
    }

    private fun setupEditText() {
        editText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(editable: Editable) {
                    setCounterValue()
                }
            },
        )
        // The title colour is set immediately, but the position only changes when the field is
        // empty, so a filled field keeps its shrunk title on blur.
        editText.setOnFocusChangeListener { v, hasFocus ->
            inputTitleAnimated.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (hasFocus) R.color.signalActionDefault else R.color.textSecondary,
                )
            )
            if (editText.text.isNullOrEmpty()) {
                // Posted so the transition starts after the focus callback has returned.
                inputTitleAnimated.post {
                    animateHint(hasFocus)
                }
            }
            // An icon that has a drawable is shown while focused or while there is text, and
            // hidden otherwise.
            if (suffixIcon.drawable != null) {
                suffixIcon.visibility = if (hasFocus || !editText.text.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
            focusChangeListener?.onFocusChange(v, hasFocus)
        }
        // Stretch the edit text's touch area over the full height of its parent
        val parent = editText.parent as View
        // Posted so layout has run and the hit rect has real bounds; getHitRect gives parent
        // coordinates, which is what a TouchDelegate installed on that parent expects.
        parent.post {
            val rect = Rect()
            editText.getHitRect(rect)
            rect.top = 0
            rect.bottom = parent.height
            parent.touchDelegate = TouchDelegate(rect, editText)
        }
    }

    /**
     * Jumps straight to the end state without animating; used for programmatic text and for
     * prefix, suffix or title changes.
     */
    private fun shrinkHint(shrink: Boolean) {
        if (shrink) {
            inputLayout.progress = 0f
        } else {
            inputLayout.progress = 1f
        }
        inputTitleAnimated.setTextColor(
            ContextCompat.getColor(
                context,
                if (shrink) R.color.textSecondary else R.color.paletteGrey500,
            ),
        )
    }

    public fun addTextChangedListener(watcher: TextWatcher) {
        editText.addTextChangedListener(watcher)
    }

    /**
     * Freezing and thawing only this view keeps children with ids from the shared layout from
     * colliding between several instances in one hierarchy; their states travel in SavedState
     * instead.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>?) {
        dispatchThawSelfOnly(container)
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>?) {
        dispatchFreezeSelfOnly(container)
    }

    /**
     * Each call registers a separate watcher, and the wrapper is not returned to the caller.
     */
    public fun doAfterTextChanged(afterTextChanged: (Editable?) -> Unit) {
        editText.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    afterTextChanged.invoke(s)
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            },
        )
    }

    public fun enableCounter(enabled: Boolean) {
        counter.visibility = if (enabled) View.VISIBLE else View.GONE
        setCounterValue()
    }

    public fun getText(): Editable? = editText.text

    /**
     * Asks for one extra slot so the error state fits; refreshDrawableState from setError triggers
     * this.
     */
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val drawableState = super.onCreateDrawableState(extraSpace + EXTRA_ENTRIES)
        if (error) {
            mergeDrawableStates(drawableState, errorState)
        }
        return drawableState
    }

    /**
     * A state that is not a SavedState is passed to the superclass unchanged and no child state is
     * restored.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        state.childrenStates?.let { restoreChildViewStates(it) }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        val state = SavedState(superState)
        state.childrenStates = saveChildViewStates()
        return state
    }

    public fun removeTextChangedListener(watcher: TextWatcher) {
        editText.removeTextChangedListener(watcher)
    }

    public fun setErrorText(errorText: CharSequence?) {
        inlineError.text = errorText
        setHelperAndErrorState()
    }

    public fun setHelperText(helperText: CharSequence?) {
        inlineHelper.text = helperText
        setHelperAndErrorState()
    }

    public fun setHint(text: CharSequence?) {
        editText.hint = text
    }

    public fun setImeOptions(imeOptions: Int) {
        editText.imeOptions = imeOptions
    }

    public fun setInputType(inputType: Int) {
        editText.inputType = inputType
    }

    public fun setIsOptional(optional: Boolean) {
        optionalText.isVisible = optional
    }

    /**
     * A non-negative value replaces the whole filters array with a single length filter, dropping
     * any other filters; a negative value removes all filters; null only clears the counter limit
     * and leaves the filters as they are.
     */
    public fun setMaxLength(maxlength: Int?) {
        this.maxCount = maxlength
        maxlength?.let {
            if (maxlength >= 0) {
                editText.filters = arrayOf(InputFilter.LengthFilter(maxlength))
            } else {
                editText.filters = arrayOf()
            }
        }
    }

    /**
     * Stores the listener instead of attaching it to the frame, so callers receive the EditText's
     * focus changes.
     */
    override fun setOnFocusChangeListener(l: OnFocusChangeListener?) {
        this.focusChangeListener = l
    }

    public fun setOnSuffixIconClickListener(l: OnClickListener) {
        suffixIcon.setOnClickListener(l)
    }

    public fun setPrefix(text: CharSequence?) {
        prefix.text = text
        prefix.isVisible = !text.isNullOrEmpty()
        setTitleAndHintState()
    }

    public fun setSuffix(text: CharSequence?) {
        suffix.text = text
        suffix.isVisible = !text.isNullOrEmpty()
        setTitleAndHintState()
    }

    /**
     * A resource id of 0, the attribute default, hides the icon; focus changes later show or hide
     * it based on its drawable.
     */
    public fun setSuffixIcon(resId: Int) {
        suffixIcon.setImageResource(resId)
        suffixIcon.isVisible = resId >= 1
    }

    /**
     * Applied immediately rather than posted. For example, with no prefix or suffix and an empty
     * text, shrinkHint(false) expands the title; any text, or a prefix or suffix, keeps it shrunk.
     */
    public fun setText(text: CharSequence?) {
        editText.setText(text)
        shrinkHint(!isAnimated() || !text.isNullOrEmpty())
    }

    public fun setTitle(text: CharSequence?) {
        inputTitleAnimated.text = text
        setTitleAndHintState()
    }

    /**
     * Posted so it runs after pending layout work; during init this means the title state reflects
     * the text that was set from XML.
     */
    public fun setTitleAndHintState() {
        inputTitleAnimated.post {
            shrinkHint(if (isAnimated()) !editText.text.isNullOrEmpty() else true)
        }
    }

    /**
     * Holds the children's saved states next to the superclass state.
     */
    internal class SavedState : BaseSavedState {
        var childrenStates: SparseArray<Parcelable>? = null

        internal constructor(superState: Parcelable?) : super(superState)

        /**
         * Writes the superclass fields first and then the sparse array, the same order the Parcel
         * constructor reads them back.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeSparseArray(childrenStates)
        }

        internal constructor(source: Parcel) : super(source) {
            childrenStates = source.readSparseArray(javaClass.classLoader)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState?> =
                object : Parcelable.Creator<SavedState?> {
                    override fun createFromParcel(source: Parcel): SavedState = SavedState(source)

                    override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
                }
        }
    }

    /**
     * HINT_ANIMATION_DURATION is in milliseconds, as ValueAnimator expects; EXTRA_ENTRIES must
     * match the size of errorState.
     */
    public companion object {
        private const val EXTRA_ENTRIES = 1
        private const val HINT_ANIMATION_DURATION = 200L
    }
}
