package com.evtetec.android.core.designsystem.compose.scaffold

/** No-op navigation click action. */
internal object NavigationIconNoOpAction : () -> Unit {
    /**
     * Single shared instance; invoking it has no effect and returns Unit.
     */
    override fun invoke() = Unit
}
