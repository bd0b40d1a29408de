/*
 * Abstract ConstraintLayout that inflates a shared layout of hint, text, error, content and
 * disabled-cover views and writes a ViewState onto them. Subclasses implement show for their own
 * state type T. The protected showBase sets visibility, texts, text color, error, the enabled look
 * and the click listener in one pass.
 */
package com.evtetec.android.features.syi

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import nl.brisabex.android.utils.FindById.Companion.id
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.util.textOrGone
import com.evtetec.android.features.syi.util.toColorFromResources
import com.evtetec.android.features.syi.util.toViewAlpha
import nl.brisabex.android.utils.toVisibility

abstract class BaseTextWidget<T> : ConstraintLayout {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int,
        @StyleRes defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * These id lookups rely on base_text_widget, inflated in init, containing each of these ids.
     */
    private val hintView: TextView by id(R.id.hint)
    protected val textView: TextView by id(R.id.text)
    private val errorView: TextView by id(R.id.error)
    private val contentView: View by id(R.id.attributeContainer)
    private val disabledCoverView: View by id(R.id.disabledCover)

    interface Listener {
        fun onClick(tag: Any?)
    }

    init {
        inflate(context, R.layout.base_text_widget, this)
    }

    data class ViewState(
        val isVisible: Boolean,
        val hintText: String?,
        val text: String,
        val textColor: Int,
        val error: CharSequence?,
        val tag: Any? = null,
        val enabled: Boolean = true
    ) {
        companion object {
            /**
             * Hidden state: no hint or error, empty text, metaText color, enabled and with a null
             * tag.
             */
            val GONE = ViewState(false, null, "", R.color.metaText, null)
        }
    }

    protected fun showBase(viewState: ViewState, listener: Listener?) {
        visibility = viewState.isVisible.toVisibility()

        hintView.textOrGone(viewState.hintText)
        textView.text = viewState.text
        // textColor holds a color resource id, so it is resolved against the context before it is
        // applied.
        textView.setTextColor(viewState.textColor.toColorFromResources(context))

        errorView.textOrGone(viewState.error)

        disabledCoverView.isVisible = !viewState.enabled
        isEnabled = viewState.enabled
        contentView.alpha = viewState.enabled.toViewAlpha(resources)

        // Clearing the listener alone is not enough, because setOnClickListener marks the view
        // clickable even for null, so isClickable is reset after it.
        if (listener == null) {
            setOnClickListener(null)
            isClickable = false
        } else {
            // The lambda captures this viewState, so a click reports the tag from the latest call.
            setOnClickListener { listener.onClick(viewState.tag) }
        }
    }

    abstract fun show(viewState: T, listener: Listener?)
}
