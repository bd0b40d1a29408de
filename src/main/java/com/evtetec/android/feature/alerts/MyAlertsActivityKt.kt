@file:JvmName("MyAlertsActivityKt")

package com.evtetec.android.feature.alerts

import com.evtetec.android.feature.alerts.di.alertsKoinModule
import unnamed.t83

/**
 * Loads all the koin modules required for the alerts feature.
 */
private val loadFeatures by lazy { t83.loadKoinModules(alertsKoinModule) }

/**
 * The lazy delegate loads the modules once per process; later calls reuse that.
 */
fun injectAlertFeatures() = loadFeatures
