/*
 * Draws a full-size translucent overlay with a centred progress indicator, meant to sit above the
 * other content of the same layout.
 */
package com.evtetec.android.feature.admoderation.tipping.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.evtetec.android.core.designsystem.compose.theme.hzColors

/** A spinner over the whole screen that takes every touch while a request runs. */
@Composable
internal fun BusyScrim() {
    // The empty clickable with no indication consumes taps so they never reach the content
    // underneath, and shows no ripple; the remembered interaction source keeps one instance across
    // recompositions, and the 0.6 alpha dims the content rather than hiding it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(hzColors.backgroundDefault.copy(alpha = 0.6f))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {},
        contentAlignment = Alignment.Center,
    ) {
        // Centred by the Box's contentAlignment and tinted with the brand colour.
        CircularProgressIndicator(color = hzColors.brandPrimary)
    }
}
