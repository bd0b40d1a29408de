/*
 * Shows a seller's address in a layout inflated at construction. Show sets the visibility and the
 * text from a ViewState and makes the whole widget clickable.
 */
package nl.brisabex.android.activity.seller.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import nl.brisabex.android.R

class LocationWidget : ConstraintLayout {

    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int, @StyleRes defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    init {
        View.inflate(context, R.layout.seller_profile_location_widget, this)
    }

    fun show(viewState: ViewState, clicked: (() -> Unit)?){
        visibility = if (viewState.visible) View.VISIBLE else View.GONE
        // The address is set even when the widget is hidden, and a null address leaves the text
        // view empty.
        findViewById<TextView>(R.id.sellerProfileLocationText).text = viewState.address
        // The listener sits on the root, so a tap anywhere in the widget calls back, and a null
        // callback still leaves the widget clickable.
        setOnClickListener {
            clicked?.invoke()
        }
    }

    data class ViewState(val visible: Boolean, val address: String?)
}
