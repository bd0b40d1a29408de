package com.evtetec.android.core.networking

import com.evtetec.android.base.R
import com.evtetec.android.base.RunningEnvironment
import com.evtetec.android.base.StringProvider
import com.evtetec.android.base.settings.HzNetworkSettings

/**
 * Builds the endpoints from the backend base URL setting: the system property [BASE_URL_PROPERTY]
 * when set, else the backendBaseUrl string resource. The LOCAL environment uses the local address
 * from the network settings instead.
 */
object TenantApiConfigFactory {

    const val BASE_URL_PROPERTY = "backend.baseUrl"

    @JvmStatic
    fun getApiConfig(
        environment: RunningEnvironment,
        networkSettings: HzNetworkSettings,
        stringProvider: StringProvider,
    ): MpApiConfig {
        val baseUrl = if (environment == RunningEnvironment.LOCAL) {
            "http://${networkSettings.getLocalIpAddress()}"
        } else {
            System.getProperty(BASE_URL_PROPERTY)
                ?: stringProvider.getTranslatedString(R.string.backendBaseUrl)
        }.trimEnd('/')
        return MpApiConfig(
            mpBaseUrl = baseUrl,
            apiEndPoint = "$baseUrl/api",
            bffEndPoint = "$baseUrl/bff",
            newApiEndPoint = "$baseUrl/newapi",
            newOAuthEndPoint = "$baseUrl/oauth/token",
            metricsEndPoint = "$baseUrl/metrics",
            dealsEndPoint = "$baseUrl/deals",
            abbaTestingConfigUrl = "$baseUrl/api/resources/android_abba_config_v1.json",
        )
    }
}
