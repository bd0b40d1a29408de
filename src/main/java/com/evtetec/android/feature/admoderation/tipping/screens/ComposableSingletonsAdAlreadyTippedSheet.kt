/*
 * Holds one shared composable lambda that emits no UI. When recomposed, it either skips its group
 * or opens and closes a trace section around nothing, and it is keyed by the integer it was
 * created with.
 */
package com.evtetec.android.feature.admoderation.tipping.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import unnamed.ComposableLambdas

object `ComposableSingletons$AdAlreadyTippedSheetKt` {
    internal var lambda_1: Function2<Composer, Int, Unit> = ComposableLambdas.composableLambdaInstance(537670138, false) { it: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && it.skipping) {
            it.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(537670138, changed, -1, "com.evtetec.android.feature.admoderation.tipping.screens.ComposableSingletons\$AdAlreadyTippedSheetKt.lambda-1.<anonymous> (AdAlreadyTippedSheet.kt:51)")
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
