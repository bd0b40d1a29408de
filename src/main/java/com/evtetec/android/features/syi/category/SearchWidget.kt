/*
 * A search box built on a frame layout, holding a keyword field and a delete control. Each text
 * change shows the delete control only while there is text and passes the keyword to whatever
 * listener show() last set. Tapping delete clears the field, which goes through the same path.
 * show() sets the listener, hint and text.
 */
package com.evtetec.android.features.syi.category

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout

import androidx.annotation.AttrRes
import androidx.annotation.StyleRes

import nl.brisabex.android.utils.FindById
import com.evtetec.android.core.utils.SimpleTextWatcher
import com.evtetec.android.feature.syi.R

import nl.brisabex.android.utils.toVisibility

class SearchWidget : FrameLayout {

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

    private val keywordView: EditText by FindById.id(R.id.keyword)
    private val deleteView: View by FindById.id(R.id.delete)
    private var listener: Listener? = null

    init {
        inflate(context, R.layout.search_widget, this)
        keywordView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // For example, typing "a" makes the delete control visible, and clearing the text
                // hides it again.
                deleteView.visibility = s.isNotEmpty().toVisibility()
                listener?.onKeywordChange(s.toString())
            }
        })
        deleteView.setOnClickListener {
            // Clearing fires afterTextChanged, so the listener receives an empty string rather
            // than null.
            keywordView.text = null
        }
    }

    fun requestFocusOnKeywordView() {
        keywordView.requestFocus()
    }

    fun show(viewState: ViewState, listener: Listener?) {
        // The listener is stored before setText, so a text change caused by this call is reported
        // to the new listener.
        this.listener = listener
        keywordView.hint = viewState.hint
        // Only replace the text when it differs, so the cursor is not reset while typing
        if (keywordView.text.toString() != (viewState.value ?: "")) {
            keywordView.setText(viewState.value)
        }
    }

    interface Listener {

        fun onKeywordChange(keyword: String?)
    }

    data class ViewState(
        val hint: String?,
        val value: String?
    )
}
