package nl.brisabex.android.uielements

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.slidingpanelayout.widget.SlidingPaneLayout

/**
 * A sliding pane whose swipe gesture can be switched off (for example while a map under it takes
 * the swipes). Opening and closing from code always works.
 */
class ShouldSwipeSlidingPaneLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : SlidingPaneLayout(context, attrs, defStyle) {

    private var shouldSwipe = true

    fun setShouldSwipe(shouldSwipe: Boolean) {
        this.shouldSwipe = shouldSwipe
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        shouldSwipe && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean =
        shouldSwipe && super.onTouchEvent(ev)
}
