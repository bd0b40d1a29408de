package com.evtetec.android.core.ui.gallery

import android.app.Activity

/**
 * A check run on an activity like a function, returning true or false.
 */
fun interface PermissionsChecker {
    operator fun invoke(activity: Activity): Boolean
}
