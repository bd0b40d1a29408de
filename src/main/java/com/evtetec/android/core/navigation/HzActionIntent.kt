package com.evtetec.android.core.navigation

import android.content.Intent

/**
 * An [Intent] for an app action, limited to this app's package so that only its own activities
 * answer it.
 */
class HzActionIntent(action: String) : Intent(action) {
    init {
        NavigationActions.packageName?.let { setPackage(it) }
    }
}
