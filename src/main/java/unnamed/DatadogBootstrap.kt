/*
 * Starts Datadog monitoring when the tracking config enables it: builds a core configuration from
 * the string-resource token, then initializes the SDK with consent granted and enables RUM, logs
 * and a global OpenTracing tracer. The order matters, because the feature calls rely on the core
 * already being initialized. Debug builds pick the debug environment and verbose SDK logging.
 */
package unnamed

import android.content.Context
import android.util.Log

import com.datadog.android.Datadog
import com.datadog.android.DatadogSite
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.log.Logs
import com.datadog.android.log.LogsConfiguration
import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.rum.Rum
import com.datadog.android.rum.RumConfiguration
import com.datadog.android.rum.tracking.MixedViewTrackingStrategy
import com.datadog.android.trace.AndroidTracer
import com.evtetec.android.core.base.BaseApplication
import com.evtetec.android.core.base.BaseBootstrap
import com.evtetec.android.core.tracking.config.TrackingConfig

import io.opentracing.util.GlobalTracer

/**
 * Initializes Datadog SDK: Core (logs, crash), RUM, APM (tracing).
 */
class DatadogBootstrap(
    private val context: Context,
    private val getFirstPartyHosts: () -> List<String>,
    private val moduleConfig: Lazy<TrackingConfig>
) : BaseBootstrap() {

    override fun bootstrap() {
        // Returns before reading any resource or touching the SDK when Datadog is disabled.
        if (!moduleConfig.value.isDatadogEnabled) return

        // The value is clamped to 0–100 percent, so a configured 150 becomes 100.0 and -5 becomes
        // 0.0.
        val rumSampleRate =
            moduleConfig.value.datadogRumSampling().toFloat().coerceIn(0.0f, 100.0f)

        val clientToken = context.getString(R.string.datadogToken)
        val applicationId = context.getString(R.string.datadogApplicationId)

        val configuration = createDatadogConfigurationWithBuilder(clientToken)

        Datadog.initialize(
            context = context,
            configuration = configuration,
            trackingConsent = TrackingConsent.GRANTED
        )

        Rum.enable(
            RumConfiguration.Builder(applicationId)
                .setSessionSampleRate(rumSampleRate)
                .trackUserInteractions()
                .trackLongTasks()
                .useViewTrackingStrategy(MixedViewTrackingStrategy(true))
                .build()
        )

        Logs.enable(LogsConfiguration.Builder().build())
        // Leaves any tracer that is already registered in place rather than replacing it.
        GlobalTracer.registerIfAbsent(AndroidTracer.Builder().build())

        if (BaseApplication.isDebug) {
            Datadog.setVerbosity(Log.VERBOSE)
        }
    }

    private fun createDatadogConfigurationWithBuilder(
        clientToken: String
    ): Configuration {
        // Only the debug flag decides the environment, so every non-debug build reports as
        // production.
        val env = if (BaseApplication.isDebug) ENV_DEBUG else ENV_PROD
        // The host provider is called here, once for each bootstrap call.
        return Configuration.Builder(
            clientToken = clientToken,
            env = env,
            variant = BaseApplication.flavor
        )
            .setCrashReportsEnabled(true)
            .setFirstPartyHosts(getFirstPartyHosts())
            .useSite(DatadogSite.US1)
            .build()
    }

    companion object {

        private const val ENV_DEBUG = "debug"
        private const val ENV_PROD = "production"
    }
}
