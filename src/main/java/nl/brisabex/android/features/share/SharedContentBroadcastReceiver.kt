package nl.brisabex.android.features.share

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

/**
 * Receives the component the user picked in the share chooser and tracks to which app a share is directed.
 */
class SharedContentBroadcastReceiver : BroadcastReceiver() {

    /**
     * Nothing is tracked when the chosen component is absent; a missing category extra is passed
     * on as null.
     */
    override fun onReceive(context: Context, intent: Intent) {

        val eventCategory = intent.getStringExtra(EVENT_CATEGORY_INTENT_EXTRA)
        val componentNameUserSelected = intent.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)

        if (componentNameUserSelected != null) {
            MpAnalyticsTracker.trackEvent(eventCategory, GoogleAnalyticsEvents.SHARE_LIST_END.value, componentNameUserSelected.packageName)
        }
    }

    companion object {
        /**
         * Key of the extra that must carry the analytics category on the intent delivered to this
         * receiver.
         */
        const val EVENT_CATEGORY_INTENT_EXTRA = "GoogleEventCategory"
    }
}
