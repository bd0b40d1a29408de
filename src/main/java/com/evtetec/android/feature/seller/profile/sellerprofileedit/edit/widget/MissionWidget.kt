/*
 * Shows a multi-line mission statement from a ViewState and reports each edit to a ValueListener.
 * The layout is inflated in init and the field is found by id, and show sets visibility, text,
 * listener and error in that order.
 */
package com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.evtetec.core.designsystem.view.input.HzEditText
import com.evtetec.android.feature.seller.profile.R
import unnamed.TextInputViewState
import com.evtetec.core.designsystem.utils.toVisibility

/**
 * Widget for specifying a mission statement.
 */
class MissionWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Non-null yet assigned only in init, which runs before any show call can use it.
     */
    private var editText: HzEditText

    private var listener: ValueListener? = null

    init {
        orientation = VERTICAL

        // With this as root, View.inflate attaches the layout and returns this widget, so the
        // lookup finds the field inside it.
        editText = View.inflate(context, R.layout.mission_widget, this)
            .findViewById(R.id.editText)

        // Set after inflation, so this replaces any inputType declared in the layout. The plain
        // text class with the multi-line flag allows line breaks.
        editText.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)

        editText.doAfterTextChanged { listener?.onValueSet(it?.toString().orEmpty()) }
    }

    fun show(
        viewState: ViewState,
        listener: ValueListener?,
    ) {
        this.visibility = viewState.visible.toVisibility()
        editText.updateTextIfDifferent(viewState.value)
        // Installed after the text update, so a callback from that update reaches the earlier
        // listener.
        this.listener = listener
        editText.setErrorText(viewState.errorMessage)
    }

    interface ValueListener {
        fun onValueSet(value: String)
    }

    data class ViewState(
        val visible: Boolean,
        val value: String?,
        val errorMessage: String?,
    ) : TextInputViewState
}
