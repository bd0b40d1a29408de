package nl.brisabex.android.features.syi.price

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import nl.brisabex.android.syi.R
import nl.brisabex.android.utils.MpCrashAnalytics

private const val DELAY_MS = 300L

/**
 * Extension of PopupWindow which has a predefined behaviour for displaying price suggestions.
 *
 * The caller needs to provide a [Listener] to react on clicks on the suggestion or on the
 * "how it works" view.
 *
 * The recommended way is to use [showDelayed] which would configure the helper [PopupWindow] with a
 * delay.
 */
class PriceSuggestionPopup(private val heightPx: Int)
	: PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, heightPx) {

	interface Listener {
		fun onPriceSuggestionClick()
		fun onHowItWorksClick()
	}

	companion object {
		/**
		 * One handler is shared by every popup instance.
		 */
		private val handler = Handler(Looper.getMainLooper())

		/**
		 * Configure and show the helper [PopupWindow] after a certain delay.
		 *
		 * @param anchor The component you want to help with price. Popup will appear relative to
		 *        this component.
		 * @param suggestion The suggested price
		 * @return The newly created popup window.
		 */
		fun showDelayed(anchor: View, suggestion: String, listener: Listener?): PopupWindow {
			val heightPx = anchor.context.resources.getDimension(R.dimen.priceSuggestionPopupHeight).toInt()
			val popup = PriceSuggestionPopup(heightPx)
			popup.isOutsideTouchable = false
			// The returned popup can be dismissed before the delay runs out, which cancels the
			// pending show.
			handler.postDelayed({ popup.show(anchor, suggestion, listener) }, DELAY_MS)
			return popup
		}
	}

	private fun show(anchor: View, suggestion: String, listener: Listener?) {
		// This runs later than showDelayed, when the anchor's window may already be gone. Any
		// failure is logged and swallowed instead of crashing.
		try {
			val view = LayoutInflater.from(anchor.context)
					.inflate(R.layout.price_suggestion_popup, null)
					.apply {
						suggestionView.text = suggestion
						setListener(listener)
					}

			contentView = view
			// The drop-down would sit below the anchor. Shifting it up by the anchor height plus
			// the popup height puts it directly above the anchor. For example, a 120px anchor and
			// a 200px popup give a y-offset of -320.
			showAsDropDown(anchor, 0, -(anchor.height + heightPx))
		} catch (e: Exception) {
			Log.e("MpApp", "", e)
			MpCrashAnalytics.logException(e, "Can't show price suggestions popup")
		}
	}


	private fun View.setListener(listener: Listener?) {
		setOnClickListener { listener?.onPriceSuggestionClick() }
		howItWorksView.setOnClickListener { listener?.onHowItWorksClick() }
	}

	private val View.howItWorksView: View get() = findViewById(R.id.howItWorks)
	private val View.suggestionView: TextView get() = findViewById(R.id.suggestion)

	override fun dismiss() {
		// This clears every pending callback on the shared handler. Dismissing any popup therefore
		// also cancels delayed shows of other popups.
		handler.removeCallbacksAndMessages(null)
		super.dismiss()
	}
}
