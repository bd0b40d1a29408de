/*
 * Shows an editable business name from a ViewState and forwards every edit as a string to the
 * listener most recently passed to show.
 */
package com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import unnamed.BusinessNameWidgetBinding
import unnamed.TextInputViewState
import com.evtetec.core.designsystem.utils.toVisibility

/**
 * Widget for specifying the business name.
 */
class BusinessNameWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle) {

    private val binding: BusinessNameWidgetBinding =
        BusinessNameWidgetBinding.inflate(LayoutInflater.from(context), this)

    private var listener: ValueListener? = null

    init {
        orientation = VERTICAL
        // The listener is read each time a change fires, so later show calls redirect edits
        // without re-registering; until the first show call, edits are dropped.
        binding.editText.doAfterTextChanged { listener?.onValueSet(it?.toString().orEmpty()) }
    }

    fun show(
        viewState: ViewState,
        listener: ValueListener?,
    ) {
        this.visibility = viewState.visible.toVisibility()
        binding.editText.updateTextIfDifferent(viewState.value)
        // Set after the text update, so any change callback that update fires goes to the previous
        // listener rather than this one.
        this.listener = listener
        binding.editText.setErrorText(viewState.errorMessage)
    }

    interface ValueListener {
        fun onValueSet(value: String)
    }

    class ViewState(
        val visible: Boolean,
        val value: String?,
        val errorMessage: String?,
    ) : TextInputViewState
}
