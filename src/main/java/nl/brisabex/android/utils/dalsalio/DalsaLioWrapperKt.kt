/*
 * Holds the header name, session age thresholds, coroutine scope factory and SDK configuration
 * used by DalsaLioWrapper.
 */
package nl.brisabex.android.utils.dalsalio

import android.content.Context

import com.dalsalio.TrustDefender.TMXConfig

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal const val sessionIdHeaderKey = "X-DALSALIO-SESSION-ID"
/**
 * Past this age, the current id is still sent while a new one is generated in the background.
 */
internal const val timeUntilRefreshInMillis = 4 * 60 * 60 * 1000 // 4 hours
internal const val timeUntilExpireInMillis = 12 * 60 * 60 * 1000 // 12 hours
private const val sessionWaitTimeoutInMillis = 10_000 // 10 seconds

/**
 * SupervisorJob keeps one failed child from cancelling others in the same scope.
 */
internal fun IoScope() = CoroutineScope(SupervisorJob() + Dispatchers.IO)

/**
 * The profile timeout limits how long a single profiling run may take.
 */
internal fun config(context: Context): TMXConfig {
    return TMXConfig()
        .setContext(context)
        .setOrgId("YOUR_ORG_ID")
        .setFPServer("fp.example")
        .setProfileTimeout(sessionWaitTimeoutInMillis, TimeUnit.MILLISECONDS)
}
