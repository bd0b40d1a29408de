package nl.brisabex.android.chat.tips

import android.content.SharedPreferences
import com.evtetec.android.feature.chat.tips.BehaviouralTipsCheckStore
import java.util.concurrent.TimeUnit

/**
 * Remembers when the user last acknowledged the behavioural tips, so they are shown again only once
 * the threshold has passed since then.
 */
internal class BehaviouralTipsScheduler(
    private val preferences: SharedPreferences,
) : BehaviouralTipsCheckStore {

    override fun isWarnedBefore(): Boolean = preferences.contains(LAST_CHECKED)

    override fun shouldCheckForBehaviouralTips(currentTimeMillis: Long, thresholdDays: Int, unit: TimeUnit): Boolean {
        if (!isWarnedBefore()) return true
        return currentTimeMillis - preferences.getLong(LAST_CHECKED, 0L) >= unit.toMillis(thresholdDays.toLong())
    }

    override fun saveLastCheckedTimeStamp(currentTimeMillis: Long) {
        preferences.edit().putLong(LAST_CHECKED, currentTimeMillis).apply()
    }

    private companion object {
        const val LAST_CHECKED = "behaviouralTipsLastChecked"
    }
}
