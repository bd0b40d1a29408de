package nl.brisabex.android.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

import androidx.annotation.AttrRes
import androidx.annotation.StyleRes

import kotlin.jvm.JvmOverloads

/**
 * Container for Adsense ads that intercepts nothing itself, but watches the touch events to detect
 * horizontal dragging. Once a drag is mostly horizontal, the ancestors are asked not to intercept
 * the rest of the gesture.
 */
class ScrollableAdsenseContainer : FrameLayout {

    private var downPosX = 0f
    private var downPosY = 0f
    private var isTouchCaptured = false

    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int, @StyleRes defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Reports true for both directions, so parents that ask canScrollHorizontally leave horizontal
     * swipes to this view.
     */
    override fun canScrollHorizontally(direction: Int) = true

    /**
     * Override this method so we can detect the horizontal scrolling. When the finger moves more
     * horizontally than vertically, the ancestors are told not to intercept the touch events of this
     * gesture. The events themselves are never intercepted here.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) return false
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downPosX = ev.x
                downPosY = ev.y
                // Reset on every new gesture, so each gesture can claim the touch once.
                isTouchCaptured = false
            }
            MotionEvent.ACTION_MOVE -> {
                val xDiff = Math.abs(ev.x - downPosX)
                val yDiff = Math.abs(ev.y - downPosY)
                // Check if we have scrolled horizontally and if we have not already captured this touch
                if (!isTouchCaptured && xDiff > yDiff && xDiff > X_MINIMUM_MOVE) {
                    // Keep the ancestors from intercepting the rest of this gesture
                    requestDisallowInterceptTouchEvent(true)
                    //only do this action once when it's needed
                    isTouchCaptured = true
                }
            }
            MotionEvent.ACTION_UP -> {
                // Hands interception back to the ancestors once the finger lifts.
                requestDisallowInterceptTouchEvent(false)
            }
        }
        // Always false: the children receive every event, and only the ancestors' interception is
        // changed.
        return false
    }

    private companion object {
        /**
         * Pixels, the same unit as MotionEvent x.
         */
        const val X_MINIMUM_MOVE = 10f
    }
}
