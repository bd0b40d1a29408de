/*
 * Wraps a composable lambda in a class that runs it unchanged when invoked.
 */
package com.evtetec.android.core.designsystem.compose

import androidx.compose.runtime.Composable

internal class BottomSheetWrapperContent(
    private val content: @Composable () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        content()
    }
}
