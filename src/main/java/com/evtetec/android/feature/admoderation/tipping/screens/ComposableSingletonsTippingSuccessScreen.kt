/*
 * Exposes one shared composable lambda with no content. Its only work is skipping when allowed or
 * emitting a matched trace start and end pair.
 */
package com.evtetec.android.feature.admoderation.tipping.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import unnamed.ComposableLambdas

object `ComposableSingletons$TippingSuccessScreenKt` {
    internal var lambda_1: Function2<Composer, Int, Unit> = ComposableLambdas.composableLambdaInstance(525221874, false) { it: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && it.skipping) {
            it.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                // Start and end each sit under their own isTraceInProgress check.
                traceEventStart(525221874, changed, -1, "com.evtetec.android.feature.admoderation.tipping.screens.ComposableSingletons\$TippingSuccessScreenKt.lambda-1.<anonymous> (TippingSuccessScreen.kt:40)")
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
