package com.evtetec.android.core.designsystem.compose.scaffold

/** Click action that forwards to [onMenuClick]. */
internal class MenuButtonClickAction(
    private val onMenuClick: () -> Unit,
) : () -> Unit {
    /**
     * Forwards every invocation to onMenuClick and keeps no state between calls.
     */
    override fun invoke() {
        onMenuClick()
    }
}
