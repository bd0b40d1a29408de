/*
 * Wraps a composable lambda so that invoking the wrapper composes the given content in place.
 */
package com.evtetec.android.core.designsystem.compose

import androidx.compose.runtime.Composable

internal class OpenModalBottomSheetContent(
    private val content: @Composable () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        content.invoke()
    }
}
