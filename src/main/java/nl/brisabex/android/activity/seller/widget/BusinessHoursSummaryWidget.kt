/*
 * Renders a small business-hours summary. The layout is inflated into this ConstraintLayout when
 * the view is constructed. Each call to show then applies one ViewState to the root, the today
 * text and the details link.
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

class BusinessHoursSummaryWidget : ConstraintLayout {

    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int, @StyleRes defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    init {
        View.inflate(context, R.layout.business_hours_widget, this)
    }

    fun show(viewState: ViewState, onViewDetailsClicked: (() -> Unit)? = null)
    {
        // Comparing with true makes a null flag hide the widget just as false does; showToday
        // below follows the same rule.
        visibility = if (viewState.visible == true) View.VISIBLE else View.GONE

        // Every call replaces the earlier listener, and a null callback leaves the link clickable
        // with a tap that does nothing.
        findViewById<TextView>(R.id.link).setOnClickListener { onViewDetailsClicked?.invoke() }
        val todayText = findViewById<TextView>(R.id.text)
        todayText.visibility =  if (viewState.showToday == true) View.VISIBLE else View.GONE
        // The text is set even when showToday hides it, so a later show with showToday true
        // displays whatever text that call passes.
        todayText.text = viewState.todayText
    }

    data class ViewState(val visible: Boolean?, val showToday: Boolean?, val todayText: String?) {
        companion object {
            val GONE = ViewState(false, false, null)
        }
    }
}
