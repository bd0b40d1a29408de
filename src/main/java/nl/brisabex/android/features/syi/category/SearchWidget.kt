/*
 * Hosts a search field with a delete control, inflated from a layout into this frame. Each text
 * change updates the delete control's visibility and passes the new text to whichever Listener the
 * last show() call set. show() sets the hint and the value, but only rewrites the text when it
 * differs.
 */
package nl.brisabex.android.features.syi.category

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout

import androidx.annotation.AttrRes
import androidx.annotation.StyleRes

import com.evtetec.android.core.utils.SimpleTextWatcher

import nl.brisabex.android.syi.R
import nl.brisabex.android.utils.FindById
import nl.brisabex.android.utils.toVisibility

class SearchWidget : FrameLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int,
        @StyleRes defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    fun requestFocusOnKeywordView() {
        keywordView.requestFocus()
    }

    private val keywordView by FindById.id<EditText>(R.id.keyword)
    private val deleteView by FindById.id<View>(R.id.delete)
    private var listener: Listener? = null

    init {
        View.inflate(context, R.layout.search_widget, this)
        keywordView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // Visibility comes from whether the text is non-empty, so typing shows the control
                // and clearing hides it.
                deleteView.visibility = toVisibility(s.isNotEmpty())
                listener?.onKeywordChange(s.toString())
            }
        })
        deleteView.setOnClickListener {
            // Clearing goes through the same TextWatcher, so the listener gets an empty string and
            // the delete control is updated there.
            keywordView.setText(null)
        }
    }

    fun show(viewState: ViewState, listener: Listener?) {
        // The listener is stored before setText below, so a text change made by this call reaches
        // the new listener.
        this.listener = listener
        keywordView.hint = viewState.hint
        // A null value is compared as an empty string, so a null value with an empty field skips
        // setText. Skipping an identical setText avoids a second watcher callback and keeps the
        // cursor in place.
        if (keywordView.text.toString() != (viewState.value ?: "")) {
            keywordView.setText(viewState.value)
        }
    }

    data class ViewState(
        val hint: String?,
        val value: String?
    )

    interface Listener {
        fun onKeywordChange(keyword: String?)
    }
}
