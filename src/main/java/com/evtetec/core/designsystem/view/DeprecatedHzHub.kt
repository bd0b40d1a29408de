/*
 * A FrameLayout that builds an input field: it inflates its own layout, binds the title, text,
 * optional marker, helper and error views, and fills them from HzHub XML attributes. The title's
 * position is driven by a MotionLayout's progress, which follows whether the text is empty. Helper
 * and error texts share one slot, and a non-empty error wins. The error flag swaps the background
 * and adds a custom drawable state through onCreateDrawableState. A touch delegate widens the text
 * view's tap area, and instance state is kept for this view alone, not its children.
 */
package com.evtetec.core.designsystem.view

import android.content.Context
import android.graphics.Rect
import android.os.Parcelable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.SparseArray
import android.view.TouchDelegate
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.evtetec.android.core.designsystem.R

@StabilityInferred(parameters = 0)
class DeprecatedHzHub
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : FrameLayout(context, attrs, defStyleAttr) {
        // Merged into the drawable state while error is true.
        private val errorState = intArrayOf(R.attr.state_error)

        // Every assignment, even of an unchanged value, requests a new drawable state, so
        // onCreateDrawableState can add or drop errorState.
        private var error = false
            set(value) {
                field = value
                refreshDrawableState()
            }

        /**
         * Counts additional elements in the drawable state making sure we have enough space.
         * If you add more things to the state, you must increase this number.
         */
        companion object {
            private const val EXTRA_ENTRIES: Int = 1
        }

        private lateinit var inputLayout: MotionLayout
        private lateinit var inputTitleAnchor: TextView
        private lateinit var inputTitleAnimated: TextView
        private lateinit var textView: TextView
        private lateinit var optionalText: TextView
        private lateinit var inlineHelper: TextView
        private lateinit var inlineError: TextView

        init {
            init(attrs)
        }

        private fun init(attrs: AttributeSet?) {
            // Inflating with this view as root attaches the layout's children to this FrameLayout
            // and returns it, so the lookups below search that subtree.
            val view =
                inflate(
                    context,
                    R.layout.hub_deprecated,
                    this,
                )

            inputLayout = view.findViewById(R.id.inputLayout)
            inputTitleAnchor = view.findViewById(R.id.inputTitleAnchor)
            inputTitleAnimated = view.findViewById(R.id.inputTitle)
            textView = view.findViewById(R.id.text)
            optionalText = view.findViewById(R.id.optional)
            inlineHelper = view.findViewById(R.id.helper)
            inlineError = view.findViewById(R.id.error)

            // Text is set before the title because setTitle posts a check of the text to place the
            // title. Helper is applied before error, so error wins when both are given. Absent
            // attributes yield null, which every setter accepts.
            context.obtainStyledAttributes(attrs, R.styleable.HzHub).run {
                try {
                    textView.text = getText(R.styleable.HzHub_android_text)
                    textView.hint = getText(R.styleable.HzHub_android_hint)

                    setTitle(getText(R.styleable.HzHub_title))
                    setHelperText(getText(R.styleable.HzHub_helperText))
                    setErrorText(getText(R.styleable.HzHub_errorText))
                    setIsOptional(getBoolean(R.styleable.HzHub_isOptional, false))
                } finally {
                    recycle()
                }
            }

            setupEditText()
        }

        fun getTitle(): String = inputTitleAnimated.text.toString()

        fun setTitle(text: CharSequence?) {
            inputTitleAnimated.text = text
            seTitleAndHintState()
        }

        fun setHelperText(helperText: CharSequence?) {
            inlineHelper.text = helperText
            setHelperAndErrorState()
        }

        fun setErrorText(errorText: CharSequence?) {
            inlineError.text = errorText
            setHelperAndErrorState()
        }

        fun setHint(text: CharSequence?) {
            textView.hint = text
        }

        fun getText(): String = textView.text.toString()

        // Updates the title position at once: non-empty text gives progress 0, and empty or null
        // text gives 1.
        fun setText(text: CharSequence?) {
            textView.text = text

            shrinkHint(!text.isNullOrEmpty())
        }

        fun setIsOptional(optional: Boolean) {
            optionalText.isVisible = optional
        }

        // Deferred with post, so the progress is set on a later main-thread pass, such as after
        // construction, and reads the text as it is then.
        fun seTitleAndHintState() {
            inputTitleAnimated.post {
                shrinkHint(!textView.text.isNullOrEmpty())
            }
        }

        private fun setHelperAndErrorState() {
            // Error text takes priority: when both texts are set, only the error shows and the
            // error background is used.
            when {
                !inlineError.text.isNullOrEmpty() -> {
                    inputLayout.setBackgroundResource(R.drawable.hz_input_background_error)
                    inlineHelper.isGone = true
                    inlineError.isVisible = true
                    error = true
                }
                !inlineHelper.text.isNullOrEmpty() -> {
                    inlineHelper.isVisible = true
                    inlineError.isGone = true
                    error = false
                    inputLayout.setBackgroundResource(R.drawable.hz_input_background_ripple)
                }
                else -> {
                    inlineHelper.isGone = true
                    inlineError.isGone = true
                    error = false
                    inputLayout.setBackgroundResource(R.drawable.hz_input_background_ripple)
                }
            }
        }

        // Posted so the hit rect is read after layout, once the text view has real bounds. The
        // rect keeps the text view's horizontal extent but spans the parent's full height, so taps
        // above or below it in the parent reach the text view. The cast requires the text view's
        // parent to be a View.
        private fun setupEditText() {
            val parent = textView.parent as View
            parent.post {
                val rect = Rect()
                textView.getHitRect(rect)

                rect.top = 0
                rect.bottom = parent.height

                parent.touchDelegate = TouchDelegate(rect, textView)
            }
        }

        // Progress 0 is the shrunk state used while text is present; 1 is used when it is empty.
        private fun shrinkHint(shrink: Boolean) = inputLayout.setProgress(if (shrink) 0f else 1f)

        // Asks the superclass for EXTRA_ENTRIES spare slots so mergeDrawableStates has room for
        // errorState.
        override fun onCreateDrawableState(extraSpace: Int): IntArray? {
            val drawableState = super.onCreateDrawableState(extraSpace + EXTRA_ENTRIES)
            if (this.error) {
                mergeDrawableStates(drawableState, errorState)
            }
            return drawableState
        }

        // Watchers attach to the inner text view, so they also fire for text set through setText.
        fun addTextChangedListener(watcher: TextWatcher) = textView.addTextChangedListener(watcher)

        fun removeTextChangedListener(watcher: TextWatcher) = textView.removeTextChangedListener(watcher)

        fun setInputType(inputType: Int) {
            textView.inputType = inputType
        }

        // Only this view's own state is frozen. Child views such as the text view neither save nor
        // restore state through this call, so several instances with the same child ids do not
        // overwrite each other's saved state.
        override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>?) {
            dispatchFreezeSelfOnly(container)
        }

        override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>?) {
            dispatchThawSelfOnly(container)
        }
    }
