/*
 * Starts Datadog logs, traces, crash reports and RUM when the module config enables it, and
 * otherwise does nothing. bootstrap reads the RUM sampling rate from the config and the client
 * token and RUM application id from string resources. It then builds the SDK configuration and
 * credentials, initializes the SDK with consent already granted, and registers a global RUM
 * monitor after the SDK is initialized.
 */
package com.evtetec.android.core.tracking.datadog

import android.content.Context
import android.util.Log
import com.datadog.android.Datadog
import com.datadog.android.DatadogSite
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.core.configuration.Credentials
import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.rum.GlobalRum
import com.datadog.android.rum.RumMonitor
import com.datadog.android.rum.tracking.MixedViewTrackingStrategy
import com.evtetec.android.base.BaseApplication
import com.evtetec.android.core.base.BaseBootstrap
import com.evtetec.android.core.tracking.R
import com.evtetec.android.core.tracking.config.ModuleConfig

class DatadogBootstrap(
    private val context: Context,
    private val getFirstPartyHosts: FirstPartyHostsProvider,
    private val moduleConfig: Lazy<ModuleConfig>
) : BaseBootstrap() {

    companion object {
        private const val ENV_DEBUG = "debug"
        private const val ENV_PROD = "production"
    }

    override fun bootstrap() {
        // Reading the lazy config here is the only work done when Datadog is disabled, so no SDK
        // setup happens and no RUM monitor is registered.
        if (!moduleConfig.value.isDatadogEnabled) return

        // Clamps the configured sampling into the SDK's 0 to 100 percent range, for example 150
        // becomes 100 and -5 becomes 0.
        val rumSamplingPercentage = moduleConfig.value.datadogRumSampling().toFloat().coerceIn(0f, 100f)

        val datadogToken = context.getString(R.string.datadogToken)
        val datadogApplicationId = context.getString(R.string.datadogApplicationId)

        // Datadog configuration
        val configuration = Configuration
            .Builder(
                logsEnabled = true,
                tracesEnabled = true,
                crashReportsEnabled = true,
                rumEnabled = true
            )
            .useSite(DatadogSite.US1)
            // Hosts treated as first-party for tracing
            .setFirstPartyHosts(getFirstPartyHosts.invoke())
            .sampleRumSessions(rumSamplingPercentage)
            // Enable automatic interaction tracking for RUM.
            .trackInteractions()
            // Enables detection of long-running tasks
            .trackLongTasks()
            .useViewTrackingStrategy(MixedViewTrackingStrategy(true))
            .build()

        // Debug builds report under "debug" and all other builds under "production", so the two
        // kinds of data stay apart.
        val environment = if (BaseApplication.isDebug()) ENV_DEBUG else ENV_PROD

        // Create and set up the Datadog credentials
        val credentials = Credentials(
            clientToken = datadogToken,
            envName = environment,
            variant = "mp",
            rumApplicationId = datadogApplicationId
        )
        // Initialize the Datadog Android SDK
        Datadog.initialize(context, credentials, configuration, TrackingConsent.GRANTED)

        // Register the global RUM monitor
        GlobalRum.registerIfAbsent(RumMonitor.Builder().build())
        // Raises the SDK's own logging to verbose only in debug builds.
        if (BaseApplication.isDebug()) Datadog.setVerbosity(
            Log.VERBOSE
        )
    }
}
