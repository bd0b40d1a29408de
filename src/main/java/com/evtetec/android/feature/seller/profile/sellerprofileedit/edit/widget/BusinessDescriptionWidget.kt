/*
 * Shows an editable business description from a ViewState and reports each edit to a
 * ValueListener. Each show call sets visibility, replaces the text only when it differs, then
 * installs the listener and the error text.
 */
package com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import unnamed.BusinessDescriptionWidgetBinding
import unnamed.TextInputViewState
import com.evtetec.core.designsystem.utils.toVisibility

/**
 * Widget for specifying the business description.
 */
class BusinessDescriptionWidget : LinearLayout {

    private val binding: BusinessDescriptionWidgetBinding =
        BusinessDescriptionWidgetBinding.inflate(LayoutInflater.from(context), this)

    private var listener: ValueListener? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle,
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int,
        @StyleRes defStyleRes: Int,
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    init {
        orientation = VERTICAL

        // A null editable is reported as an empty string.
        binding.editText.doAfterTextChanged { listener?.onValueSet(it?.toString().orEmpty()) }
    }

    fun show(
        viewState: ViewState,
        listener: ValueListener?,
    ) {
        this.visibility = viewState.visible.toVisibility()

        // The stored value is rendered as HTML, so markup such as a <b> tag shows as bold text,
        // while this comparison uses the raw string.
        if (binding.editText.text.toString() != viewState.value.orEmpty()) {
            binding.editText.setText(Html.fromHtml(viewState.value.orEmpty()))
        }

        // Assigned after the text update, so a change callback caused by setText reaches the
        // previous listener, or nobody on the first call.
        this.listener = listener
        binding.editText.setErrorText(viewState.errorMessage)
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
