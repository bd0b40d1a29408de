/*
 * Reading the lazy value loads the alerts Koin module on the first injectAlertFeatures call only;
 * later calls do nothing.
 */
@file:JvmName("MyAlertsActivityKt")

package ecg.horizon.android.alerts

import ecg.horizon.android.alerts.di.alertsKoinModule
import org.koin.core.context.loadKoinModules

private val loadFeatures by lazy {
    loadKoinModules(alertsKoinModule)
}

/**
 * Initialize dependency injection
 */
fun injectAlertFeatures() = loadFeatures
