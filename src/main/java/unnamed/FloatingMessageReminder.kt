/*
 * A bubble that shows a message and dismisses itself when tapped. Its arrow is set from its
 * position: a top arrow in compact mode and a bottom arrow otherwise, using the right-hand variant
 * once x passes the margin. Child views are looked up once and then cached by id.
 */
package unnamed

import android.content.Context
import android.graphics.Point
import android.view.View
import android.widget.TextView
import com.userzoom.sdk.p0.a
import com.userzoom.sdk.sdkless.views.floatingtask.bubble.BubbleWithArrowView

class FloatingMessageReminder(
    context: Context,
    message: String,
) : FloatingBubbleView(context) {
    /**
     * Filled by findCachedView. A missing id is never stored, so it is searched for again on the
     * next call.
     */
    private val viewCache = mutableMapOf<Int, View>()
    private val arrowView: BubbleWithArrowView

    init {
        inflate(context, R.layout.sdkless_floating_message_reminder, this)
        arrowView = findCachedView(R.id.sdkless_floating_message_reminder_bubble_arrow_view) as BubbleWithArrowView
        rootView.setOnClickListener { dismiss() }
        (findCachedView(R.id.sdkless_floating_message_reminder_text) as TextView).text = message
        elevation = 10f
    }

    override fun onPositionChanged(mPosition: Point, isCompact: Boolean) {
        super.onPositionChanged(mPosition, isCompact)
        if (isCompact) {
            // An x equal to the margin still selects the plain variant (TOP or BOTTOM), not the
            // right-hand one.
            if (mPosition.x > getMargin()) {
                arrowView.setMArrowDirection(a.TOP_RIGHT)
            } else {
                arrowView.setMArrowDirection(a.TOP)
            }
        } else {
            if (mPosition.x > getMargin()) {
                arrowView.setMArrowDirection(a.BOTTOM_RIGHT)
            } else {
                arrowView.setMArrowDirection(a.BOTTOM)
            }
        }
    }

    override fun getMargin(): Int = DimensionUtils.dpToPx(18)

    /** Looks up a child view by id, caching it once found. */
    fun findCachedView(id: Int): View? =
        viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
}
