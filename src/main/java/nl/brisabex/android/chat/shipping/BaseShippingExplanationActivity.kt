/*
 * Base for the shipping explanation onboarding screens. It hides the page indicator and logs a
 * start event tagged seller or buyer, taken from the IS_SELLER intent extra. It closes when next
 * is pressed on the last page or when a sticky FinishOverlayEvent arrives.
 */
package nl.brisabex.android.chat.shipping

import android.os.Bundle
import android.view.View
import com.evtetec.android.core.eventbus.FinishOverlayEvent
import com.evtetec.android.core.utils.booleanExtra
import com.evtetec.android.tracking.analytics.GAEventCategory
import de.greenrobot.event.EventBus
import nl.brisabex.android.onboarding.OnBoardingViewerActivity
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

abstract class BaseShippingExplanationActivity : OnBoardingViewerActivity() {

    companion object {
        const val IS_SELLER = "IsSeller"
    }

    protected val isSeller by booleanExtra(IS_SELLER)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageControl.visibility = View.GONE

        // Only a fresh launch logs, so recreation after rotation or process restore doesn't count
        // the start twice.
        if (savedInstanceState == null) {
            MpAnalyticsTracker.trackEvent(
                GAEventCategory.PAYMENTS,
                "P2PShippingExplanationBegin",
                if (isSeller) "seller" else "buyer"
            )
        }
    }

    override fun onEventMainThread(event: FinishOverlayEvent) {
        // The sticky event is removed first so it isn't delivered again to the next subscriber
        // that registers.
        EventBus.getDefault().removeStickyEvent(event)
        finish()
    }

    override fun onNextButtonClickedInLastPage() {
        finish()
    }
}
