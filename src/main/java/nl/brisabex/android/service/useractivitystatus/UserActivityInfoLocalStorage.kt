/*
 * Reads and writes the cached user activity info and its fetch timestamp straight through
 * MpSettings.
 */
package nl.brisabex.android.service.useractivitystatus

import com.evtetec.android.core.datamodel.app.UserActivityInfo
import nl.brisabex.android.datamodel.MpSettings

class UserActivityInfoLocalStorage {

    /**
     * Nothing is held in this object; every get and set goes to MpSettings.
     */
    var lastTimestamp: Long
        get() = MpSettings.getUserActivityInfoTimestamp()
        set(value) {
            MpSettings.setUserActivityInfoTimestamp(value)
        }

    val userActivityInfo: UserActivityInfo?
        get() = MpSettings.getUserActivityInfo()

    fun setUserActivityInfo(value: UserActivityInfo) {
        MpSettings.setUserActivityInfo(value)
    }
}
