/*
 * Single website input. show() copies a ViewState's visibility, text and error into the inflated
 * edit text and swaps in the listener. The watcher set up in init forwards each edit to whichever
 * listener is set at that moment.
 */
package com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import unnamed.HasErrorMessage
import unnamed.WebsiteWidgetBinding
import com.evtetec.core.designsystem.utils.toVisibility

class WebsiteWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    data class ViewState(
        val visible: Boolean,
        val value: String?,
        override val errorMessage: String?,
    ) : HasErrorMessage

    private var listener: Listener? = null
    private val binding = WebsiteWidgetBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Null text is sent as an empty string. Before the first show() there is no listener, so
        // edits are dropped.
        binding.editText.doAfterTextChanged {
            listener?.onValueSet(it?.toString() ?: "")
        }
    }

    fun show(
        viewState: ViewState,
        listener: Listener?,
    ) {
        visibility = viewState.visible.toVisibility()
        binding.editText.updateTextIfDifferent(viewState.value)
        this.listener = listener
        binding.editText.setErrorText(viewState.errorMessage)
    }

    interface Listener {
        fun onValueSet(value: String)
    }
}
