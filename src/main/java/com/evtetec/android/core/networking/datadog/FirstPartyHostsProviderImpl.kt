/*
 * Builds the host list by reading an ApiConfig from a replaceable supplier, taking the host of
 * each of its four endpoint strings, dropping any that yield no host, and removing repeats. The
 * default supplier asks ApiEndpoints for the production config with no hive config and a string
 * provider resolved from Koin.
 */
package com.evtetec.android.core.networking.datadog

import com.evtetec.android.base.BaseApplication
import com.evtetec.android.base.RunningEnvironment
import java.net.URI
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * On production, this emits the set of endpoint hosts that Datadog should trust for first-party
 * tracing. Endpoints are derived from the environment configuration at call time.
 */
class FirstPartyHostsProviderImpl(
    private val isDebug: Boolean = BaseApplication.isDebug(),
    private val getApiConfig: () -> ApiConfig = GET_API_CONFIG,
) : FirstPartyHostsProvider {

    override fun invoke(): List<String> {
        // When isDebug is true, the config supplier is never called.
        if (isDebug) return emptyList()
        return getApiConfig()
            .let { config ->
                listOf(
                    config.apiEndPoint,
                    config.bffEndPoint,
                    config.metricsEndPoint,
                    config.newApiEndPoint,
                )
            }
            .mapNotNull {
                // URI.create throws on malformed text, and such endpoints are skipped. A string
                // that parses but has no host, such as "/v1", maps to null and is also dropped by
                // mapNotNull.
                try {
                    URI.create(it).host
                } catch (e: Exception) {
                    null
                }
            }
            .distinct()
    }

    companion object : KoinComponent {
        /**
         * Koin's get() is called inside the lambda, so the string provider is resolved on each
         * invoke rather than when the companion loads.
         */
        private val GET_API_CONFIG: () -> ApiConfig = {
            ApiEndpoints.getApiConfig(
                runningEnvironment = RunningEnvironment.PRODUCTION,
                hiveConfig = null,
                stringProvider = get(),
            )
        }
    }
}
