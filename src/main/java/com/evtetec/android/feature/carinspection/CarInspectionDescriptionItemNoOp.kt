/*
 * A shared click handler whose invocation does nothing at all.
 */
package com.evtetec.android.feature.carinspection

internal object CarInspectionDescriptionItemNoOp : () -> Unit {
    override fun invoke() = Unit
}
