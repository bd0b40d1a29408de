/*
 * Shows either a loading indicator or an error block with a title, a message and an action button,
 * all inflated from one layout. show() hides the widget when the state has nothing to display.
 * Otherwise it writes the texts and sets each child's visibility separately, so loading and error
 * parts can appear together. Tapping the action reports that ImAction to the listener.
 */
package nl.brisabex.android.features.placing.syi.im.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import nl.brisabex.android.R
import nl.brisabex.android.features.placing.syi.im.ImAction

/**
 * Shows a loading indicator or an error with title, message and action
 */
class ImNetworkWidget : FrameLayout {
    private val waitingView: View
    private val messageView: TextView
    private val titleView: TextView
    private val actionView: TextView

    var listener: Listener? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int, @StyleRes defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    init {
        inflate(getContext(), R.layout.saleability_network_widget, this)

        waitingView = findViewById(R.id.waiting)
        messageView = findViewById(R.id.errorMessage)
        titleView = findViewById(R.id.errorTitle)
        actionView = findViewById(R.id.errorAction)
    }

    /**
     * The state counts as empty only when all four are missing: loading off, a null or empty
     * title, a null or empty message, and no action. A null state also counts as empty.
     */
    private fun hasNothingToShow(viewState: ViewState?): Boolean {
        with(viewState) {
            if (this?.showLoadingIcon == true) {
                return false
            }

            if(!this?.title.isNullOrEmpty()){
                return false
            }

            if(!this?.message.isNullOrEmpty() || this?.action != null){
                return false
            }
        }

        return true
    }

    private fun hide() {
        visibility = View.GONE
    }

    private fun setViews(viewState: ViewState) {
        // A null title or message leaves the old text in place. The visibility checks below hide
        // those views anyway.
        viewState.title?.let { titleView.text = it }
        viewState.message?.let { messageView.text = it }
        // The action's text field is a string resource id, resolved here.
        viewState.action?.let { actionView.text = context.getString(it.text) }
        // With no action, the previous click listener stays attached, but the button is set to
        // GONE below.
        viewState.action?.let { action -> actionView.setOnClickListener {
            listener?.onErrorTipClick(action)
        } }
        waitingView.visibility = if (viewState.showLoadingIcon) View.VISIBLE else View.GONE
        messageView.visibility = if (!viewState.message.isNullOrEmpty()) View.VISIBLE else View.GONE
        titleView.visibility = if (!viewState.title.isNullOrEmpty()) View.VISIBLE else View.GONE
        actionView.visibility = if (viewState.action != null) View.VISIBLE else View.GONE

        visibility = View.VISIBLE
    }

    fun show(viewState: ViewState?) {
        if (hasNothingToShow(viewState)) {
            hide()
        } else {
            // The non-null assertion holds here because hasNothingToShow() returns true for a null
            // state.
            setViews(viewState!!)
        }
    }

    interface Listener {
        fun onErrorTipClick(action: ImAction)
    }

    data class ViewState(
        var showLoadingIcon: Boolean,
        var title: String?,
        var message: String?,
        var action: ImAction?
    )
}
