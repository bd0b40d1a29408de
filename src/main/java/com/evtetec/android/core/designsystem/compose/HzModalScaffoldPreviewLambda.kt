/*
 * Supplies one shared callback object that does nothing, for the scaffold preview.
 */
package com.evtetec.android.core.designsystem.compose

internal object HzModalScaffoldPreviewLambda : () -> Unit {
    override fun invoke(): Unit = Unit
}
