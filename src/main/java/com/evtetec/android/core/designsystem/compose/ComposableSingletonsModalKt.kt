/*
 * Holds twelve fixed composable lambdas. Two render an HzModalFooter with Primary and Secondary
 * ButtonConfig labels, one for WindowSize.Compact and one for WindowSize.Expanded. Two render a
 * TERTIARY HzButton with an empty click handler. The other eight have empty bodies and compose
 * nothing.
 */
package com.evtetec.android.core.designsystem.compose

import androidx.compose.runtime.Composable
import com.evtetec.android.core.designsystem.compose.util.WindowSize

internal object ComposableSingletonsModalKt {
    /**
     * Empty body: invoking it emits no UI.
     */
    internal val `lambda-1`: @Composable () -> Unit = @Composable {}

    internal val `lambda-2`: @Composable () -> Unit = @Composable {
        // Compact window size. lambda-6 passes the same buttons with Expanded, so the pair differs
        // only in this argument. Each ButtonConfig gets only a label, and every other setting
        // comes from its defaults.
        HzModalFooter(
            windowSize = WindowSize.Compact,
            primaryButton = ButtonConfig(
                label = "Primary",
            ),
            secondaryButton = ButtonConfig(
                label = "Secondary",
            ),
        )
    }

    internal val `lambda-3`: @Composable () -> Unit = @Composable {
        // onClick = {} means a tap on this button runs no code.
        HzButton(
            label = "label",
            type = TypeButton.TERTIARY,
            onClick = {},
        )
    }

    internal val `lambda-4`: @Composable () -> Unit = @Composable {}

    internal val `lambda-5`: @Composable () -> Unit = @Composable {}

    internal val `lambda-6`: @Composable () -> Unit = @Composable {
        HzModalFooter(
            windowSize = WindowSize.Expanded,
            primaryButton = ButtonConfig(
                label = "Primary",
            ),
            secondaryButton = ButtonConfig(
                label = "Secondary",
            ),
        )
    }

    internal val `lambda-7`: @Composable () -> Unit = @Composable {
        HzButton(
            label = "label",
            type = TypeButton.TERTIARY,
            onClick = {},
        )
    }

    internal val `lambda-8`: @Composable () -> Unit = @Composable {}

    internal val `lambda-9`: @Composable () -> Unit = @Composable {}

    internal val `lambda-10`: @Composable () -> Unit = @Composable {}

    internal val `lambda-11`: @Composable () -> Unit = @Composable {}

    internal val `lambda-12`: @Composable () -> Unit = @Composable {}
}
