/*
 * One Watcher per advertisement id listens to its view's scroll and layout changes. When at least
 * half the view is visible, the Watcher starts a timer, and it cancels the timer if visibility
 * drops before it fires. When the timer fires and the view is still half visible, the id moves
 * from watchers to viewedIds, and then the listener and callback run.
 */
package nl.brisabex.android.nativead.view

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import nl.brisabex.android.nativead.model.NativeAdEventListener

/**
 * Reports an advertisement as viewed once at least half of its view has stayed on screen for a
 * second; each advertisement id is reported once, until [clear].
 */
class AdViewabilityTracker(
    private val nativeAdEventListener: NativeAdEventListener?,
) {
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Ids that were already reported; track ignores them until clear empties the set.
     */
    private val viewedIds = mutableSetOf<String>()
    private val watchers = mutableMapOf<String, Watcher>()

    fun isViewed(advertisementId: String): Boolean = advertisementId in viewedIds

    /**
     * Starts watching [view] for the advertisement [advertisementId]; [onViewed] runs (after the
     * listener is told) when it counts as viewed.
     */
    fun track(view: View, advertisementId: String, onViewed: (() -> Unit)? = null) {
        if (isViewed(advertisementId)) return
        // Tracking an id again stops its old watcher first, so no listeners stay on the previous
        // view.
        watchers.remove(advertisementId)?.stop()
        watchers[advertisementId] = Watcher(view, advertisementId, onViewed).also { it.start() }
    }

    fun clear() {
        watchers.values.forEach { it.stop() }
        watchers.clear()
        viewedIds.clear()
        handler.removeCallbacksAndMessages(null)
    }

    private fun isHalfVisible(view: View): Boolean {
        if (!view.isShown || view.width == 0 || view.height == 0) return false
        val visible = Rect()
        if (!view.getGlobalVisibleRect(visible)) return false
        // Longs keep the area product from overflowing. A 400x300 view with 400x150 visible gives
        // 60000*2 >= 120000, exactly half, so it counts.
        return visible.width().toLong() * visible.height() * 2 >= view.width.toLong() * view.height
    }

    private inner class Watcher(
        private val view: View,
        private val advertisementId: String,
        private val onViewed: (() -> Unit)?,
    ) : ViewTreeObserver.OnScrollChangedListener, ViewTreeObserver.OnGlobalLayoutListener {

        private var pending = false

        /**
         * Checks again when the timer fires, because visibility can change without a scroll or
         * layout event reaching check.
         */
        private val confirm = Runnable {
            pending = false
            if (isHalfVisible(view)) {
                stop()
                watchers.remove(advertisementId)
                // The id is recorded before the listener and onViewed run, so a track call made
                // from either of them returns at once.
                viewedIds.add(advertisementId)
                nativeAdEventListener?.onNativeAdViewed(advertisementId)
                onViewed?.invoke()
            }
        }

        fun start() {
            view.viewTreeObserver.addOnScrollChangedListener(this)
            view.viewTreeObserver.addOnGlobalLayoutListener(this)
            check()
        }

        fun stop() {
            handler.removeCallbacks(confirm)
            view.viewTreeObserver.removeOnScrollChangedListener(this)
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }

        private fun check() {
            if (isHalfVisible(view)) {
                // pending stops repeated scroll events from restarting the timer, so the second
                // counts from the first half-visible check.
                if (!pending) {
                    pending = true
                    handler.postDelayed(confirm, VIEWABLE_MILLIS)
                }
            } else if (pending) {
                pending = false
                handler.removeCallbacks(confirm)
            }
        }

        override fun onScrollChanged() = check()

        override fun onGlobalLayout() = check()
    }

    private companion object {
        const val VIEWABLE_MILLIS = 1000L
    }
}
