/*
 * Close and Accept both count as an acknowledgement: it is tracked as first or repeated, then the
 * current time is saved with the scheduler; other actions do nothing.
 */
package nl.brisabex.android.chat.tips

import androidx.lifecycle.ViewModel

internal class BehaviouralTipsViewModel(
    private val behaviouralTipsScheduler: BehaviouralTipsScheduler,
    private val analytics: BehaviouralTipsAnalytics,
) : ViewModel() {

    fun perform(action: Actions) {
        if (action == Actions.Close || action == Actions.Accept) {
            // Checked before the timestamp below is saved.
            if (behaviouralTipsScheduler.isWarnedBefore()) {
                analytics.trackMultipleTimesAcknowledgement()
            } else {
                analytics.trackFirstTimeAcknowledgement()
            }
            behaviouralTipsScheduler.saveLastCheckedTimeStamp(System.currentTimeMillis())
        }
    }
}
