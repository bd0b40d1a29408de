/*
 * Attaches a profiling session id header to outgoing POST and PUT requests through one shared
 * TMXProfiling wrapper. init stores the collaborators. Only when both the A/B flag and the
 * production check pass does it configure the SDK and start the first profiling run in the
 * background. Each request then goes through shouldAddHeaders and getSessionIdBlocking, which
 * reuses, rotates or regenerates the id based on the age of sessionIdTimeStamp.
 */
package nl.brisabex.android.utils.dalsalio

import android.content.Context

import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.internal.StabilityInferred

import com.evtetec.android.base.RunningEnvironment
import com.evtetec.android.core.labs.AbbaTestController
import com.dalsalio.TrustDefender.TMXEndNotifier
import com.dalsalio.TrustDefender.TMXProfiling
import com.dalsalio.TrustDefender.TMXProfilingHandle
import com.dalsalio.TrustDefender.TMXStatusCode

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

import nl.brisabex.android.MpApplication
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

import okhttp3.Request

@StabilityInferred(parameters = 0)
class DalsaLioWrapper private constructor() {

    /**
     * Assigned by init; reading any of these lateinit fields before init runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tmxInstance: TMXProfiling
    private lateinit var analyticsTracker: MpAnalyticsTracker
    private lateinit var abbaTestController: AbbaTestController
    private lateinit var isProduction: () -> Boolean

    /**
     * Pending or finished profiling run, replaced on each generateNewSessionId call and first
     * assigned only when init finds the wrapper enabled.
     */
    private lateinit var sessionId: Deferred<String>

    /** Keeps track of when the session id was created */
    private var sessionIdTimeStamp: Long =
        System.currentTimeMillis()

    /**
     * Set only by an enabled init; shouldAddHeaders checks it first, so sessionId is never read
     * before assignment.
     */
    private var initialized: Boolean = false

    private val allowedMethods = listOf(
        "POST",
        "PUT",
    )

    private fun generateNewSessionId(): Deferred<String> {
        // The timestamp is reset when profiling starts, not when it finishes.
        sessionIdTimeStamp = System.currentTimeMillis()
        return IoScope().async {
            // A null sessionID from the SDK becomes an empty string.
            val newId = profile().sessionID ?: ""
            newId
        }
    }

    /**
     * Blocks the calling thread until the chosen id is available.
     */
    private fun getSessionIdBlocking(): String = runBlocking {

        // Expiry is checked before refresh because its threshold is larger, so an expired id also
        // needs refresh. For example, a 13-hour-old id waits for a new one, while a 5-hour-old id
        // is returned as is and a new run starts.
        val currentSessionId = if (sessionIdHasExpired()) {
            analyticsTracker.trackEventOnInstance(
                "DalsaLio",
                "getSessionIdBlocking",
                "sessionIdHasExpired",
            )
            sessionId = generateNewSessionId()
            sessionId.await()
        } else if (sessionIdNeedsRefresh()) {
            analyticsTracker.trackEventOnInstance(
                "DalsaLio",
                "getSessionIdBlocking",
                "sessionIdNeedsRefresh",
            )
            // The old id is awaited before sessionId is reassigned; otherwise this would wait on
            // the new run.
            val oldSessionId = sessionId.await()
            sessionId = generateNewSessionId()
            oldSessionId
        } else {
            if (!sessionId.isCompleted) {
                analyticsTracker.trackEventOnInstance(
                    "DalsaLio",
                    "getSessionIdBlocking",
                    "initialProfilingNotDone",
                )
            }
            sessionId.await()
        }
        currentSessionId
    }

    /**
     * The && chain short-circuits, so if init never enabled the wrapper, no lateinit field is
     * read. The flag and environment are re-read for each request.
     */
    private fun shouldAddHeaders(request: Request) = initialized &&
        abbaTestController.isDalsaLioEnabled() &&
        isProduction() &&
        allowedMethods.contains(request.method)

    fun extraDalsaLioHeadersBlocking(request: Request): Map<String, String> {
        return if (shouldAddHeaders(request)) {
            mapOf(
                sessionIdHeaderKey to getSessionIdBlocking(),
            )
        } else {
            emptyMap()
        }
    }

    @JvmOverloads
    fun init(
        context: Context,
        tmxInstance: TMXProfiling = TMXProfiling.getInstance(),
        analyticsTracker: MpAnalyticsTracker = MpAnalyticsTracker.get(),
        abbaTestController: AbbaTestController = MpApplication.getAbbaTestController(),
        isProduction: () -> Boolean = { MpApplication.getInstance().environment == RunningEnvironment.PRODUCTION },
    ) {
        this.tmxInstance = tmxInstance
        this.analyticsTracker = analyticsTracker
        this.abbaTestController = abbaTestController
        this.isProduction = isProduction

        // When disabled, neither the SDK nor sessionId is set up and initialized stays false, so
        // no headers are added.
        if (isEnabled()) {
            tmxInstance.init(
                config(context),
            )
            sessionId = generateNewSessionId()
            initialized = true
        }
    }

    @VisibleForTesting
    fun isEnabled() = abbaTestController.isDalsaLioEnabled() && isProduction()

    /**
     * Turns the SDK callback into a suspending call; a non-OK status is logged but still returned
     * to the caller.
     */
    @VisibleForTesting
    suspend fun profile(): TMXProfilingHandle.Result = suspendCoroutine { cont ->
        tmxInstance.profile(object : TMXEndNotifier {
            override fun complete(result: TMXProfilingHandle.Result) {
                if (result.status != TMXStatusCode.TMX_OK) {
                    analyticsTracker.trackEventOnInstance(
                        "DalsaLio",
                        "CallbackResult",
                        result.status.toString(),
                    )
                }
                cont.resume(result)
            }
        })
    }

    /**
     * Age is measured from the start of the latest generation; this is true past 12 hours
     * (43,200,000 ms).
     */
    fun sessionIdHasExpired(): Boolean =
        (System.currentTimeMillis() - sessionIdTimeStamp) > timeUntilExpireInMillis

    /**
     * True past 4 hours (14,400,000 ms).
     */
    fun sessionIdNeedsRefresh(): Boolean =
        (System.currentTimeMillis() - sessionIdTimeStamp) > timeUntilRefreshInMillis

    companion object {
        private val instance: DalsaLioWrapper = DalsaLioWrapper()

        @JvmStatic
        fun get() = getInstance()

        fun getInstance(): DalsaLioWrapper = instance
    }
}
