/*
 * Holds two fixed composable lambdas. Each lays out a padded column on the theme's default
 * background and calls ButtonVersions once for each of the four TypeButton values used here. The
 * two bodies are identical, so both render the same four groups in the same order. They are still
 * two separate fields of the object.
 */
package com.evtetec.android.core.designsystem.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.evtetec.android.core.designsystem.compose.theme.hzColors

internal object ComposableSingletonsButtonsKt {
    internal val `lambda-1`: @Composable () -> Unit = @Composable {
        // Background comes before padding, so the 16dp inset is also filled with
        // hzColors.backgroundDefault instead of being left uncoloured.
        Column(
            modifier = Modifier
                .background(hzColors.backgroundDefault)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // With Arrangement.Top the groups stack from the top as PRIMARY, SECONDARY, TERTIARY,
            // DESTRUCTIVE, and reordering these calls reorders them on screen.
            ButtonVersions(TypeButton.PRIMARY)
            ButtonVersions(TypeButton.SECONDARY)
            ButtonVersions(TypeButton.TERTIARY)
            ButtonVersions(TypeButton.DESTRUCTIVE)
        }
    }

    /**
     * Same content as lambda-1, but it is an independent field, so editing one body does not
     * change the other.
     */
    internal val `lambda-2`: @Composable () -> Unit = @Composable {
        Column(
            modifier = Modifier
                .background(hzColors.backgroundDefault)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ButtonVersions(TypeButton.PRIMARY)
            ButtonVersions(TypeButton.SECONDARY)
            ButtonVersions(TypeButton.TERTIARY)
            ButtonVersions(TypeButton.DESTRUCTIVE)
        }
    }
}
