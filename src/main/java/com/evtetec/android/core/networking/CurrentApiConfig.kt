/*
 * Holds the process-wide MpApiConfig, built from the running environment, network settings and
 * string provider when the object is first used. Being a var, it can be replaced later.
 */
package com.evtetec.android.core.networking

import com.evtetec.android.base.BaseApplication
import com.evtetec.android.core.base.CurrentRunningEnvironment
import com.evtetec.android.base.settings.HzNetworkSettingsImpl

/**
 * Holds a reference to the current api config.
 */
object CurrentApiConfig {
    var apiConfig: MpApiConfig = TenantApiConfigFactory.getApiConfig(
        CurrentRunningEnvironment.environment,
        HzNetworkSettingsImpl(),
        BaseApplication.stringProvider,
    )
}
