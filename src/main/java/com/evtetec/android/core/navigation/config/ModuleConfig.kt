package com.evtetec.android.core.navigation.config

/**
 * Switches of the navigation module: which screen variant an action opens and whether dynamic
 * feature modules are installed in the background. Every switch is off unless a subclass turns
 * it on.
 */
open class ModuleConfig {

    /**
     * When on, no deferred install of dynamic feature modules is requested.
     */
    open val isDeferredInstallKillSwitchEnabled: Boolean = false

    open val isSubmitReviewsInComposeEnabled: Boolean = false

    open val isReviewsInComposeEnabled: Boolean = false

    open fun isAlertCenterInComposeEnabled(): Boolean = false
}
