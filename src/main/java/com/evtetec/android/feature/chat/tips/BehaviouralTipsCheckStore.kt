/*
 * Declares storage for deciding when behavioural tips are due, with a default threshold of 30
 * days.
 */
package com.evtetec.android.feature.chat.tips

import java.util.concurrent.TimeUnit

interface BehaviouralTipsCheckStore {

    fun isWarnedBefore(): Boolean

    fun shouldCheckForBehaviouralTips(currentTimeMillis: Long, thresholdDays: Int = 30, unit: TimeUnit = TimeUnit.DAYS): Boolean

    fun saveLastCheckedTimeStamp(currentTimeMillis: Long)

}
