package com.evtetec.android.core.networking

import android.app.Activity
import android.content.Context
import com.evtetec.android.base.BaseApplication
import com.evtetec.android.base.settings.HzSettings
import com.evtetec.android.core.networking.config.ObmelinConfig
import com.obmelin.sdk.obmelin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import com.evtetec.android.core.networking.MpApiConfig as ApiConfig

/**
 * This is specific on how we interface with Obmelin.
 * Every call does nothing unless Obmelin is enabled in the config.
 */
object ObmelinWrapper : KoinComponent {
    private val hzSettings: HzSettings by inject()
    private val config: ObmelinConfig by inject()

    @JvmStatic
    fun init(context: Context) {
        // The session id passed here is the same value sent as the mp-client-uuid header.
        if (!config.isObmelinEnabled) return

        obmelin.configure(
            context,
            hzSettings.uniqueSessionId,
            "OBMELIN_SITE_CODE_PLACEHOLDER"
        )
    }

    @JvmStatic
    fun start(activity: Activity) {
        if (!config.isObmelinEnabled) return

        /**
         * The header name must match the one sent in [extraObmelinHeaders].
         */
        obmelin.start(
            activity,
            get<ApiConfig>().newApiEndPoint,
            "mp-client-uuid",
            BaseApplication.isDebug(),
            120,
            false
        )
    }

    @JvmStatic
    fun destroy() {
        if (!config.isObmelinEnabled) return
        obmelin.stop()
    }

    @JvmStatic
    fun extraObmelinHeaders(): Map<String, String> {
        val extraHeaders = HashMap<String, String>()
        // When Obmelin is disabled, the map is empty and the interceptor adds no Obmelin headers.
        if (config.isObmelinEnabled) {
            // Whole seconds. The same reading is sent as "timestamp" and hashed into "rbzid", so
            // both must come from this single value.
            val now = System.currentTimeMillis() / 1000
            extraHeaders["timestamp"] = now.toString()
            extraHeaders["mp-client-uuid"] = hzSettings.uniqueSessionId
            extraHeaders["rbzid"] = obmelin.getHash(now)
        }
        return extraHeaders
    }
}
