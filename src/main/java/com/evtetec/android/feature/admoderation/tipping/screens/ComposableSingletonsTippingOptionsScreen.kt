/*
 * Keeps three shared composable lambdas. The first runs inside a ListItemScope and draws the
 * subtitle through TippingOptionsScreenKt.SubTitle, while the other two emit nothing and only open
 * and close a trace section. Each lambda checks its changed flags before doing any work and uses
 * one integer key for both its group and its trace event.
 */
package com.evtetec.android.feature.admoderation.tipping.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import unnamed.ComposableLambdas
import unnamed.ListItemScope

object `ComposableSingletons$TippingOptionsScreenKt` {
    internal var lambda_1: Function3<ListItemScope, Composer, Int, Unit> = ComposableLambdas.composableLambdaInstance(549764017, false) { item: ListItemScope, it: Composer, changed: Int ->
        if ((changed and 0x51) == 16 && it.skipping) {
            it.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(549764017, changed, -1, "com.evtetec.android.feature.admoderation.tipping.screens.ComposableSingletons\$TippingOptionsScreenKt.lambda-1.<anonymous> (TippingOptionsScreen.kt:56)")
            }
            // Forwards this lambda's composer to SubTitle along with 0 as its changed flags.
            TippingOptionsScreenKt.SubTitle(it, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Same skip-or-trace pattern as lambda_3, with no content between trace start and end.
     */
    internal var lambda_2: Function2<Composer, Int, Unit> = ComposableLambdas.composableLambdaInstance(-1637070769, false) { it: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && it.skipping) {
            it.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1637070769, changed, -1, "com.evtetec.android.feature.admoderation.tipping.screens.ComposableSingletons\$TippingOptionsScreenKt.lambda-2.<anonymous> (TippingOptionsScreen.kt:182)")
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    internal var lambda_3: Function2<Composer, Int, Unit> = ComposableLambdas.composableLambdaInstance(-1465175091, false) { it: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && it.skipping) {
            it.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1465175091, changed, -1, "com.evtetec.android.feature.admoderation.tipping.screens.ComposableSingletons\$TippingOptionsScreenKt.lambda-3.<anonymous> (TippingOptionsScreen.kt:217)")
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
