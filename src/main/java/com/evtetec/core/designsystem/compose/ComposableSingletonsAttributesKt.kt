/*
 * Holds one composable lambda with no parameters that draws a single attribute sample under a
 * section title. The sample sits on the theme's default background.
 */
package com.evtetec.core.designsystem.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.evtetec.android.core.designsystemcompose.R
import com.evtetec.core.designsystem.compose.theme.hzColors
import com.evtetec.core.designsystem.compose.theme.spacingS

object ComposableSingletonsAttributesKt {
    internal val lambda1: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .background(MaterialTheme.hzColors.backgroundDefault),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // The title, divider flag and note are fixed strings, so this header looks the same on
            // every call.
            SectionTitle(
                title = "Attributes",
                showDivider = true,
                note = "Helper text",
            )
            HzAttribute(text = "Attribute default", R.drawable.cat_icon_1784)
            // This trailing spacer leaves a spacingS gap below the attribute, still inside the
            // themed background.
            Spacer(modifier = Modifier.requiredSize(spacingS))
        }
    }
}
