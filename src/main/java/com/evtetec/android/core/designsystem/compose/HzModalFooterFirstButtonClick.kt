/*
 * Runs the modal's shared action callback first, then this button's own onClick handler.
 */
package com.evtetec.android.core.designsystem.compose

internal class HzModalFooterFirstButtonClick(
    private val onActionClick: () -> Unit,
    private val config: ButtonConfig,
) : () -> Unit {
    override fun invoke() {
        onActionClick.invoke()
        config.onClick()
    }
}
