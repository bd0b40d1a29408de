/*
 * Supplies one shared callback object that does nothing, for the tablet preview.
 */
package com.evtetec.android.core.designsystem.compose

internal object HzModalScaffoldTabletPreviewLambda : () -> Unit {
    override fun invoke(): Unit = Unit
}
