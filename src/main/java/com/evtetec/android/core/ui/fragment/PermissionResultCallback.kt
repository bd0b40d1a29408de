package com.evtetec.android.core.ui.fragment

/**
 * Told whether the permissions a screen asked for were granted.
 */
fun interface PermissionResultCallback {
    fun onPermissionResult(granted: Boolean)
}
