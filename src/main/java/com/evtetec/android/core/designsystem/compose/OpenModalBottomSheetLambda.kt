/*
 * Provides one shared callback object whose invocation does nothing and returns Unit.
 */
package com.evtetec.android.core.designsystem.compose

internal object OpenModalBottomSheetLambda : () -> Unit {
    override fun invoke(): Unit = Unit
}
