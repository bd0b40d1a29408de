package nl.brisabex.android.features.vip

import android.content.Context
import android.graphics.Rect
import android.transition.Fade
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.PopupWindow
import android.widget.ScrollView
import com.emilsjolander.components.StickyScrollViewItems.StickyScrollView
import com.evtetec.android.core.utils.BrowserUtils
import nl.brisabex.android.R
import nl.brisabex.android.datamodel.MpSettings

/**
 * Controls showing and dismissal of [BinInfoPopup].
 */
class VipBinInfoPopupController(private val settings: MpSettings = MpSettings()) {
    companion object {
        private const val MAX_SHOW = 2
        private const val ENTER_TRANSITION_DELAY = 500L
        private const val ENTER_TRANSITION_DURATION = 750L
        private const val EXIT_TRANSITION_DURATION = 500L
    }

    private var popup: BinInfoPopup? = null
    var shown: Boolean = false

    /**
     * Setting the count to MAX_SHOW makes the check in attemptToShowPopup fail from now on.
     */
    private val onPressClose: (popupWindow: PopupWindow) -> Unit = {
        // Don't show again.
        settings.binVipPopupCount = MAX_SHOW
        it.dismiss()
    }

    private fun getOnReadMore(context: Context): (View) -> Unit = {
        BrowserUtils.openUrlInBrowser(context.getString(R.string.vipBuyItNowLink))
    }

    private fun hideDueToScroll() {
        popup?.apply {
            // If we are dismissing this popup as a result of scrolling, then increase the popup count.
            if (isShowing) {
                settings.incrementBinVipPopupCount()
            }
            // Add exit transition without delay.
            addTransition(exitTransition = Fade().setDuration(EXIT_TRANSITION_DURATION))
            dismiss()
        }
    }

    /**
     * Hide BIN popup on scroll.
     */
    fun addScrollListener(view: View) {
        view.findViewWithTag<ScrollView>(view.context.getString(R.string.vipBinButtonScrollView))?.apply {
            if (this is StickyScrollView) {
                // With a sticky scroll view, the popup hides as soon as the button sticks.
                setOnStickListener { hideDueToScroll() }
            } else {
                // Reused on every scroll event instead of being allocated each time.
                val scrollBounds = Rect()
                val binButton = view.findViewById<View>(R.id.buyItNowButton)
                viewTreeObserver.addOnScrollChangedListener(object : ViewTreeObserver.OnScrollChangedListener {
                    override fun onScrollChanged() {
                        getHitRect(scrollBounds)

                        // Hides only when scrolled away from the top and the button is no longer
                        // visible on screen.
                        if (scrollY != 0 && !binButton.getLocalVisibleRect(scrollBounds)) {
                            hideDueToScroll()
                            // The listener removes itself, so this path hides the popup and bumps
                            // the count at most once.
                            viewTreeObserver.removeOnScrollChangedListener(this)
                        }
                    }
                })
            }
        }
    }

    /**
     * Shows the popup once, if it has been dismissed fewer than [MAX_SHOW] times.
     * @param context is the context used to build the popup
     * @param vipView is the top level [View] in the layout.
     */
    fun attemptToShowPopup(
            context: Context,
            vipView: View
    ) {
        // shown stays true after hide or destroy, so each controller shows the popup once at most.
        if (settings.binVipPopupCount < MAX_SHOW && !shown) {
            shown = true
            if (popup == null) {
                val popup = BinInfoPopup.getInstance(
                        context,
                        View.OnClickListener(getOnReadMore(context)),
                        onPressClose
                )
                val anchorView = vipView.findViewById<View>(R.id.buyItNowButtonFrame)
                val parent = vipView.findViewWithTag<View>(context.getString(R.string.vipBinPopupParentTag))
                // Centres the popup over the parent. For example, a 1080 px parent and a 600 px
                // popup give an offset of 240.
                val xOffset = (parent.width - context.resources.getDimensionPixelOffset(R.dimen.vipBinPopupWidth)) / 2
                // The negative offset moves the popup up by spacingXs toward the anchor.
                val yOffset = -context.resources.getDimensionPixelOffset(R.dimen.spacingXs)

                // Show popup with delayed enter transition.
                popup.addTransition(
                        enterTransition = Fade()
                                .setStartDelay(ENTER_TRANSITION_DELAY)
                                .setDuration(ENTER_TRANSITION_DURATION))
                popup.showAsDropDown(anchorView, xOffset, yOffset, Gravity.CENTER_HORIZONTAL)
                this.popup = popup
            }
        }
    }

    /**
     * Dismisses popup and sets it to null.
     */
    fun destroy() {
        popup?.dismiss()
        // shown is not reset, so attemptToShowPopup will not build the popup again.
        popup = null
    }

    /**
     * Hides popup.
     */
    fun hide() {
        // Keeps the reference, unlike destroy.
        popup?.dismiss()
    }
}
