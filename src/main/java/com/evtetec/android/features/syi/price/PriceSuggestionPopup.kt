/*
 * A full-width popup that shows a price suggestion above an anchor view after a short delay.
 * showDelayed creates the popup at once and schedules its show on a main-thread handler shared by
 * all instances, using the popup itself as the message token. Because dismiss removes that token's
 * pending callbacks, dismissing before the delay ends cancels the show. Clicks on the popup body
 * and on its how-it-works view go to the optional listener.
 */
package com.evtetec.android.features.syi.price

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.evtetec.android.feature.syi.R
import nl.brisabex.android.utils.MpCrashAnalytics

private const val DELAY_MS = 300L

class PriceSuggestionPopup(private val heightPx: Int) : PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, heightPx) {

    companion object {
        private val handler = Handler(Looper.getMainLooper())

        fun showDelayed(anchor: View, suggestion: String, listener: Listener?): PopupWindow {
            val heightPx = anchor.context.resources.getDimension(R.dimen.priceSuggestionPopupHeight).toInt()
            return PriceSuggestionPopup(heightPx).apply { isOutsideTouchable = false }.also {
                handler.postAtTime({
                    it.show(anchor, suggestion, listener)
                }, it, SystemClock.uptimeMillis() + DELAY_MS)
            }
        }
    }

    interface Listener {
        fun onPriceSuggestionClick()
        fun onHowItWorksClick()
    }

    private fun View.getHowItWorksView(): View {
        return findViewById(R.id.howItWorks)
    }

    private fun View.getSuggestionView(): TextView {
        return findViewById(R.id.suggestion)
    }

    private fun View.setListener(listener: Listener?) {
        setOnClickListener { listener?.onPriceSuggestionClick() }
        getHowItWorksView().setOnClickListener { listener?.onHowItWorksClick() }
    }

    private fun show(anchor: View, suggestion: String, listener: Listener?) {
        try {
            contentView = LayoutInflater.from(anchor.context)
                .inflate(R.layout.price_suggestion_popup, null).apply {
                    getSuggestionView().text = suggestion
                    setListener(listener)
                }

            // showAsDropDown places the popup below the anchor, and the negative offset lifts it
            // by the anchor's height plus its own; for example, a 48px anchor and a 120px popup
            // give -168, so the popup's bottom meets the anchor's top.
            showAsDropDown(anchor, 0, -(anchor.height + heightPx))
        } catch (e: Exception) {
            // Failures while inflating or showing are logged and reported instead of crashing the
            // delayed callback.
            Log.e("MpApp", "", e)
            MpCrashAnalytics.logException(e, "Can't show price suggestions popup")
        }
    }

    override fun dismiss() {
        // Only this popup's pending show is removed from the shared handler; delayed shows of
        // other popups stay queued.
        handler.removeCallbacksAndMessages(this)
        super.dismiss()
    }
}
