package com.evtetec.android.core.navigation.feature.dynamic

import android.content.Context
import android.content.Intent

import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.evtetec.android.base.ExternalIntent
import com.evtetec.android.core.navigation.HzActionIntent
import com.evtetec.android.core.navigation.config.ModuleConfig

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Helpers for Dynamic Feature Modules.
 */
class DynamicFeatureModuleNavigation : KoinComponent {
    /**
     * Start the deferred install of dynamic feature modules that are not installed yet
     */
    fun deferredInstallModules() {
        val moduleConfig: ModuleConfig = get()

        // With the kill switch on, no deferred install is requested at all.
        if (moduleConfig.isDeferredInstallKillSwitchEnabled) {
            return
        }

        val splitInstallManager = SplitInstallManagerFactory.create(get<Context>())

        // Requests only modules not yet installed; an empty list is still passed on.
        splitInstallManager.deferredInstall(DEFERRED_INSTALL_MODULES.filter { moduleName ->
            !splitInstallManager.installedModules.contains(moduleName)
        })
    }

    /**
     * Open a dynamic feature module
     *
     * @param moduleName         the name of the module
     * @param intentAction       the action for the module entry activity
     * @param intentActionFallback
     * a fallback action for the module entry activity
     */
    @ExternalIntent
    fun openDynamicModule(
        moduleName: String,
        intentAction: String,
        intentActionFallback: String? = null,
    ): Intent {
        // Installed modules are checked on every call, so a module installed since the last call
        // opens directly.
        val installManager = SplitInstallManagerFactory.create(get<Context>())

        // Not installed: the loader screen gets the module name and both actions, and the fallback
        // may be null.
        return if (installManager.installedModules.contains(moduleName)) {
            HzActionIntent(intentAction).apply {
                convertToDynamicModuleSafeIntent(
                    this@DynamicFeatureModuleNavigation.get<Context>(),
                )
            }
        } else {
            HzActionIntent("horizon.action.dynamicmoduleloader.open")
                .putExtra("moduleName", moduleName)
                .putExtra("moduleAction", intentAction)
                .putExtra("moduleActionFallback", intentActionFallback)
        }
    }
}
