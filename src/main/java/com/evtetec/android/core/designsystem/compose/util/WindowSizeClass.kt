package com.evtetec.android.core.designsystem.compose.util

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

/**
 * The size class of the activity's window width: below 600dp compact, below 840dp medium, else
 * expanded.
 */
@Composable
fun rememberWindowSizeClass(activity: Activity): WindowSize {
    val widthDp = LocalConfiguration.current.screenWidthDp
    return when {
        widthDp < 600 -> WindowSize.Compact
        widthDp < 840 -> WindowSize.Medium
        else -> WindowSize.Expanded
    }
}
