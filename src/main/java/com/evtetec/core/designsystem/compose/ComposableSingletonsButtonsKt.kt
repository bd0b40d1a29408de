/*
 * Provides two composable lambdas. Each stacks one ButtonVersions row for PRIMARY, SECONDARY,
 * TERTIARY and DESTRUCTIVE, in that order, inside a 16 dp padded Column on the theme's default
 * background. Neither lambda takes input, and both build the same layout, so either fits where a
 * no-argument composable is expected.
 */
package com.evtetec.core.designsystem.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.evtetec.core.designsystem.compose.theme.hzColors

object ComposableSingletonsButtonsKt {
    internal val lambda1: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .background(MaterialTheme.hzColors.backgroundDefault)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // This order is the on-screen order from top to bottom, because Arrangement.Top packs
            // children against the top edge.
            ButtonVersions(state = TypeButton.PRIMARY)
            ButtonVersions(state = TypeButton.SECONDARY)
            ButtonVersions(state = TypeButton.TERTIARY)
            ButtonVersions(state = TypeButton.DESTRUCTIVE)
        }
    }

    /**
     * This lambda has the same content and modifiers as lambda1, so a change meant for both
     * samples has to be made in both places.
     */
    internal val lambda2: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .background(MaterialTheme.hzColors.backgroundDefault)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ButtonVersions(state = TypeButton.PRIMARY)
            ButtonVersions(state = TypeButton.SECONDARY)
            ButtonVersions(state = TypeButton.TERTIARY)
            ButtonVersions(state = TypeButton.DESTRUCTIVE)
        }
    }
}
