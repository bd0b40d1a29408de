/*
 * A shared callback that does nothing, for places where a () -> Unit is required.
 */
package com.evtetec.android.core.designsystem.compose

internal object HzModalFooterNoop : () -> Unit {
    override fun invoke() {
    }
}
