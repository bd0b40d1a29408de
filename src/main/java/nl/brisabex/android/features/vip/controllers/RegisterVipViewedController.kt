/*
 * Records a 'vip viewed' intent once the user scrolls the view away from its top or waits out a
 * delay. onCreateView must supply the views before startVipViewedIntentTimer, which attaches a
 * scroll listener and posts a delayed runnable. Both paths end in registerForVipViewIntent, which
 * cancels the pending runnable and drops the listener when the view model reports success. destroy
 * releases the listener and views, and clearAllRequests only cancels the timer.
 */
package nl.brisabex.android.features.vip.controllers

import android.os.Handler
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ScrollView

import com.evtetec.android.feature.vip.config.ModuleConfig

import nl.brisabex.android.features.vip.VipViewModel

/**
 * Register the 'vip viewed' intent after the user has scrolled and paused for some time on the vip
 */
class RegisterVipViewedController(
        private val viewModel: VipViewModel,
        private val handler: Handler,
        private val moduleConfig: ModuleConfig) {

    private var scrollChangeListener: ViewTreeObserver.OnScrollChangedListener? = object : ViewTreeObserver.OnScrollChangedListener {
        override fun onScrollChanged() {
            val scrollView = scrollView ?: return
            scrollView.viewTreeObserver.let {
                // The listener removes itself once the observer is stale or the view has left the
                // window, so it stops firing for a discarded screen.
                if (it?.isAlive != true || vip?.isAttachedToWindow != true) {
                    removeScrollListener()
                    return
                } else {
                    if (scrollView.scrollY > 0) {
                        registerForVipViewIntent()
                    }
                }
            }
        }
    }

    private var scrollView: ScrollView? = null
    private var vip: View? = null

    // Kept as a single Runnable instance so that removeCallbacks can cancel the posted one
    private val vipViewedIntentRunnable = Runnable {
        registerForVipViewIntent()
    }

    private fun addScrollListener() {
        scrollChangeListener?.let { scrollListener ->
            scrollView?.let { scrollView ->
                scrollView.viewTreeObserver?.let { observer ->
                    observer.addOnScrollChangedListener(scrollListener)
                }
            }
        }
    }

    private fun registerForVipViewIntent() {
        // Cancelling first stops the delayed runnable from registering a second time after a
        // scroll has already done so. If registration returns false, the listener stays attached
        // so that a later scroll can retry.
        handler.removeCallbacks(vipViewedIntentRunnable)
        if (viewModel.registerViewIntentForItem()) {
            removeScrollListener()
        }
    }

    private fun removeScrollListener() {
        scrollChangeListener?.let { scrollListener ->
            scrollView?.let { scrollView ->
                scrollView.viewTreeObserver?.removeOnScrollChangedListener(scrollListener)
            }
        }
    }

    fun clearAllRequests() {
        handler.removeCallbacks(vipViewedIntentRunnable)
    }

    fun destroy() {
        removeScrollListener()
        scrollChangeListener = null
        vip = null
        scrollView = null
    }

    fun onCreateView(vip: View, scrollView: ScrollView) {
        this.vip = vip
        this.scrollView = scrollView
    }

    fun startVipViewedIntentTimer() {
        addScrollListener()
        // The config value is multiplied by 1000 for postDelayed, so a value of 5 posts the
        // runnable after 5000 ms.
        handler.postDelayed(vipViewedIntentRunnable, moduleConfig.swipeIntentDelayTimer * 1000)
    }
}
