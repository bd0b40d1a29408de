/*
 * Keeps one composable lambda that is built once and shared; when composed it either skips its
 * group or only brackets an empty body with trace events, so it emits no UI.
 */
package com.evtetec.android.feature.search.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Composable lambda singletons used by the EV filters dialog.
 */
object ComposableSingletons {
    object NewEvFiltersDialogKt {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        var lambda_1: Function2<Composer, Int, Unit> =
            composableLambdaInstance(
                582318199,
                false,
                { composer: Composer?, i: Int ->
                    if (i and 11 == 2 && composer!!.skipping) {
                        // This path is taken only when the masked change flags equal 2 and the
                        // composer reports it can skip; the !! throws if the composer is null.
                        composer.skipToGroupEnd()
                    } else {
                        // Start and end are guarded separately, so if tracing starts or stops
                        // between the two checks, only one of the pair is emitted.
                        if (isTraceInProgress()) {
                            traceEventStart(
                                582318199,
                                i,
                                -1,
                                "com.evtetec.android.feature.search.compose.ComposableSingletons\$NewEvFiltersDialogKt.lambda-1.<anonymous> (NewEvFiltersDialog.kt:46)"
                            )
                        }
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    }
                    // Nothing is composed between the trace calls; the lambda only returns Unit.
                    Unit
                }) as Function2<Composer, Int, Unit>

        /**
         * Reads the field on each call, so any reassignment of the mutable lambda_1 is seen here.
         */
        internal fun getLambda_1(): Function2<Composer, Int, Unit> = lambda_1
    }
}
