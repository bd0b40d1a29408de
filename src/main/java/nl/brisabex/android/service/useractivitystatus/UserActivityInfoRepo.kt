package nl.brisabex.android.service.useractivitystatus

import com.evtetec.android.core.datamodel.app.UserActivityInfo
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.networking.toResource
import nl.brisabex.android.apis.MergedApi

/**
 * This class fetches the most recent user activity information from the remote endpoint
 * and caches it locally.
 */
class UserActivityInfoRepo(
    private val mergedApi: MergedApi,
    private val userActivityInfoLocalStorage: UserActivityInfoLocalStorage = UserActivityInfoLocalStorage()
) {

    val lastTimestamp: Long
        get() = userActivityInfoLocalStorage.lastTimestamp

    /**
     * Fetches the [UserActivityInfo] and stores it
     */
    suspend fun syncWithRemote() {
        mergedApi.getUserActivityInfo()
            .toResource()
            .takeIf { it.status == ResourceStatus.SUCCESS }?.data?.let {
                userActivityInfoLocalStorage.setUserActivityInfo(it)
                // Written after the data, so the timestamp records the time of the last successful
                // sync.
                userActivityInfoLocalStorage.lastTimestamp = System.currentTimeMillis()
            }
    }
}
