/*
 * Renders a full-screen loading view, with the caller's state text above a determinate progress
 * bar, centred on the theme background. It keeps no state of its own, so callers pass new values
 * to update it. A private preview shows it at 40 percent.
 */
package com.evtetec.android.core.ui.activity.dynamic

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.tooling.preview.Preview
import com.evtetec.android.core.designsystem.compose.theme.Dimens
import com.evtetec.android.core.designsystem.compose.theme.HorizonTheme

/**
 * Display a loading progress.
 */
@Composable
fun ModuleLoadingScreen(
    /** Current state, to be displayed with the progress bar. */
    state: String,
    /** The current progress, between 0.0 and 1.0. */
    progress: Float,
    modifier: Modifier = Modifier,
) {
    // Wrapping in HorizonTheme makes MaterialTheme.colorScheme below resolve to that theme's
    // colours, whatever theme surrounds the caller.
    HorizonTheme {
        // The caller's modifier applies only to this outer Surface, so it sizes and places the
        // whole screen.
        Surface(
            modifier = modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background,
        ) {
            // Filling the surface lets the Box centre the Column both ways.
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier.fillMaxSize(),
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(text = state)
                    Spacer(modifier = Modifier.height(Dimens.spacingXs))
                    // The bar's thickness comes from the extra-small spacing token, and its ends
                    // are rounded.
                    LinearProgressIndicator(
                        progress = progress,
                        modifier = Modifier.height(Dimens.spacingXxs),
                        strokeCap = StrokeCap.Round,
                    )
                }
            }
        }
    }
}

@Preview(showSystemUi = true)
@Composable
private fun ScreenPreview() {
    // With progress 0.4f, 40 percent of the bar is filled.
    ModuleLoadingScreen(
        state = "Loading",
        progress = 0.4f,
    )
}
