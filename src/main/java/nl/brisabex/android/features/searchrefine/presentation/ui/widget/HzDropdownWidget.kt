package nl.brisabex.android.features.searchrefine.presentation.ui.widget

import android.content.Context
import android.util.AttributeSet

import com.evtetec.android.core.designsystem.view.input.HzDropdown

import nl.brisabex.android.utils.toVisibility

/**
 * A custom view wrapper of [HzDropdown].
 */
class HzDropdownWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HzDropdown(context, attrs, defStyleAttr) {

    /**
     * Holds only the listener from the latest show() call. Passing null turns clicks into no-ops.
     */
    private var listener: Listener? = null

    init {
        // Registered once. The field is read at click time, so show() can swap listeners without
        // registering again.
        setOnClickListener { listener?.onClickListener() }
    }

    /**
     * Maps the [ViewState] to the [HzDropdown] parameters.
     *
     * On [HzDropdown.setOnClickListener], the optional listener, if assigned, will be called
     *
     * @param viewState the parameters to be used as the inflated view state
     * @param listener the listener to be notified when `this` view has been clicked
     *
     * @see [Listener.onClickListener]
     */
    fun show(viewState: ViewState, listener: Listener?) {
        this.listener = listener
        visibility = viewState.isVisible.toVisibility()
        isEnabled = viewState.isEnabled
        // A null title keeps any previously set title, while the text is overwritten on every
        // call.
        viewState.title?.let { setTitle(it) }
        setText(viewState.text)
    }

    /**
     * A listener class definition for [HzDropdownWidget]
     */
    interface Listener {
        /**
         * A function that will be executed when `this` is clicked
         */
        fun onClickListener()
    }

    /**
     * A view state model class definition for [HzDropdownWidget]
     *
     * @param isVisible represents the visible state of `this` view
     * @param isEnabled represents the enabled state of `this` view
     * @param text represents the main text of `this` view
     * @param title represents the title of `this` view
     */
    data class ViewState(
        val isVisible: Boolean = true,
        val isEnabled: Boolean = true,
        val title: String? = null,
        val text: String
    )
}
