package nl.brisabex.android.twofactor.wall

import com.evtetec.android.base.settings.HzSettings

import java.util.concurrent.TimeUnit

/**
 * The interval is counted in the default unit, DAYS.
 */
private const val TIME_INTERVAL_BETWEEN_PROMPTS = 14L

class VerifyPhonePromptSchedule constructor(
    private val hzSettings: HzSettings,
    private val timeIntervalBetweenPrompts: Long = TIME_INTERVAL_BETWEEN_PROMPTS,
    private val timeUnit: TimeUnit = TimeUnit.DAYS
) {

    /**
     * A stored time of 0 or less always allows the wall. Otherwise convert truncates the
     * difference: 13.9 days becomes 13, which is under 14 and gives false, while 14 days gives
     * true.
     */
    fun isTimeToShow2FAWall(today: Long): Boolean = if (hzSettings.getLast2FAWallPromptTime() > 0) {
        val diff = (today - hzSettings.getLast2FAWallPromptTime())
        timeUnit.convert(diff, TimeUnit.MILLISECONDS) >= timeIntervalBetweenPrompts
    } else true

    fun saveLastCheckedTimeStamp(timeStamp: Long) {
        hzSettings.setLast2FAWallPromptTime(timeStamp)
    }
}
