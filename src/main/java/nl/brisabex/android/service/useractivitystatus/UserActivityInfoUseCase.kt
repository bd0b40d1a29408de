package nl.brisabex.android.service.useractivitystatus

import androidx.annotation.VisibleForTesting
import com.evtetec.android.core.datamodel.service.useractivitystatus.IUserActivityInfoUseCase
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class UserActivityInfoUseCase(
    private val userActivityInfoRepo: UserActivityInfoRepo,
    private val isUserLoggedIn: () -> Boolean,
    ioDispatcher: CoroutineContext = Dispatchers.IO
) : IUserActivityInfoUseCase {
    /**
     * Syncs run on ioDispatcher, which tests can replace.
     */
    private val scope = CoroutineScope(Job() + ioDispatcher)

    /**
     * Triggers the use case to fetch new data from the remote end point
     * will not refresh if the user is not logged in.
     * This should only be called when user is logged in "atm".
     */
    override fun fetch() {
        // Calls made while logged out are dropped. Otherwise fetch returns at once and the sync
        // runs asynchronously.
        if (isUserLoggedIn()) {
            scope.launch {
                userActivityInfoRepo.syncWithRemote()
            }
        }
    }

    private fun isCacheExpired(): Boolean {
        val lastTimestamp = userActivityInfoRepo.lastTimestamp
        // Works in milliseconds. A sync three hours ago gives 10,800,000 > 7,200,000, so the cache
        // is expired. A timestamp of 0 is always expired.
        return (System.currentTimeMillis() - lastTimestamp) > REFRESH_INTERVAL
    }

    /**
     * Same as [fetch] except that it checks if there's been
     * a refresh at the last refresh date + REFRESH_INTERVAL if so it refreshes otherwise it does not refresh.
     */
    override fun fetchIfExpired() {
        // The timestamp moves only on success, so after a failure the next call tries again.
        if (isCacheExpired()) {
            fetch()
        }
    }

    companion object {
        @VisibleForTesting
        const val REFRESH_INTERVAL: Long = 2 * 60 * 60 * 1000 // 2 hours
    }
}
