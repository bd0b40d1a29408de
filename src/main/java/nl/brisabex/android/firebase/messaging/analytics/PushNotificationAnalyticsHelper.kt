/*
 * Measures how old a push message is by subtracting its timestamp from the current wall-clock
 * milliseconds, then compares that age with a limit that defaults to thirty minutes.
 */
package nl.brisabex.android.firebase.messaging.analytics

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class PushNotificationAnalyticsHelper(private val deliveryDelayLimit: Long = THIRTY_MINUTES) {

    private fun getDelay(time: Long): Long {
        return System.currentTimeMillis() - time
    }

    /**
     * Integer division truncates, so 5,400,000 ms gives 1 and any delay under an hour gives 0.
     */
    fun getDeliveryDelayHours(time: Long) = getDelay(time) / ONE_HOUR

    fun isDeliveryDelayed(time: Long) = getDelay(time) > deliveryDelayLimit

    private companion object {
        const val ONE_HOUR: Long = 60 * 60 * 1000
        const val THIRTY_MINUTES: Long = ONE_HOUR / 2
    }
}
