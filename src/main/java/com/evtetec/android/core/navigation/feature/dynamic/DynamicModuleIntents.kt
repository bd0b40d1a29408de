package com.evtetec.android.core.navigation.feature.dynamic

import android.content.Context
import android.content.Intent

/**
 * The dynamic feature modules whose install is requested in the background.
 */
val DEFERRED_INSTALL_MODULES: List<String> = listOf("mygroups", "alertscentercompose")

/**
 * Makes the intent explicit: the activity that answers it in this app, so that an activity of a
 * freshly installed module is found by class name.
 */
fun Intent.convertToDynamicModuleSafeIntent(context: Context): Intent {
    setPackage(context.packageName)
    context.packageManager.resolveActivity(this, 0)?.activityInfo?.let {
        setClassName(it.packageName, it.name)
    }
    return this
}
