/*
 * Records errors on OpenTracing spans through AndroidTracer, and withinSpan runs a block inside a
 * new child span of the global tracer, marking the span with any thrown error before rethrowing
 * it.
 */
@file:JvmName("a")

package com.datadog.android.trace

import io.opentracing.Span
import io.opentracing.util.GlobalTracer

fun Span.setError(throwable: Throwable) {
    AndroidTracer.logThrowable(this, throwable)
}

fun Span.setError(message: String) {
    AndroidTracer.logErrorMessage(this, message)
}

inline fun <T> withinSpan(
    operationName: String,
    parent: Span? = null,
    activate: Boolean = true,
    block: (Span) -> T
): T {
    val tracer = GlobalTracer.get()
    val span = tracer.buildSpan(operationName)
        .asChildOf(parent)
        .start()
    val scope = if (activate) tracer.activateSpan(span) else null

    return try {
        block(span)
    } catch (ex: Throwable) {
        span.setError(ex)
        throw ex
    } finally {
        // The span is finished before its scope is closed, on success and on failure alike.
        span.finish()
        scope?.close()
    }
}
