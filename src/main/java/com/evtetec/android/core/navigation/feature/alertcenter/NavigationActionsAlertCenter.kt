/*
 * Chooses how to open the alerts center from a ModuleConfig switch, resolving ModuleConfig and
 * DynamicFeatureModuleNavigation from Koin on each call, so Koin must be started before this runs.
 */
package com.evtetec.android.core.navigation.feature.alertcenter

import android.content.Intent
import com.evtetec.android.core.navigation.HzActionIntent
import com.evtetec.android.core.navigation.config.ModuleConfig
import com.evtetec.android.core.navigation.feature.dynamic.DynamicFeatureModuleNavigation
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

object NavigationActionsAlertCenter : KoinComponent {

    @JvmStatic
    fun openAlertsCenter(): Intent {
        val moduleConfig = get<ModuleConfig>()
        return if (moduleConfig.isAlertCenterInComposeEnabled()) {
            // Passes the module name, the compose action and the same action the other branch
            // uses; what comes back is decided by openDynamicModule.
            get<DynamicFeatureModuleNavigation>().openDynamicModule(
                "alertscentercompose",
                "horizon.action.alertscentercompose.open",
                "horizon.action.alertscenter.open"
            )
        } else {
            HzActionIntent("horizon.action.alertscenter.open")
        }
    }
}
