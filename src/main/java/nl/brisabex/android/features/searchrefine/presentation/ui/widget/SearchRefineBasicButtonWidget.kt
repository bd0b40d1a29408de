/*
 * A MaterialButton driven by show(), which stores the listener and applies the ViewState's enabled
 * flag and label. The click handler is set once in init and forwards each click to whatever
 * listener show() stored last.
 */
package nl.brisabex.android.features.searchrefine.presentation.ui.widget

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.button.MaterialButton

public class SearchRefineBasicButtonWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialButton(context, attrs, defStyleAttr) {

    private var listener: Listener? = null

    init {
        // If no listener has been given, or show() was passed null, clicks do nothing.
        setOnClickListener { listener?.onClickListener() }
    }

    public fun show(viewState: ViewState, listener: Listener?) {
        this.listener = listener
        isEnabled = viewState.isEnabled
        text = viewState.text
    }

    public data class ViewState(
        val isEnabled: Boolean = true,
        val text: String
    )

    public interface Listener {
        public fun onClickListener()
    }
}
