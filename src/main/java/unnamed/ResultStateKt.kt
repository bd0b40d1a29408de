/*
 * Converts a Result to a raw state value and back: failures become CompletedExceptionally, and
 * successes stay plain or gain a cancellation handler.
 */
package unnamed

import kotlin.coroutines.Continuation

fun <T> Result<T>.toState(onCancellation: ((Throwable) -> Unit)? = null): Any? =
    fold(
        onSuccess = { if (onCancellation != null) CompletedWithCancellation(it, onCancellation) else it },
        onFailure = { CompletedExceptionally(it) }
    )

fun <T> Result<T>.toState(caller: CancellableContinuation<*>): Any? =
    fold(
        onSuccess = { it },
        onFailure = { CompletedExceptionally(it) }
    )

@Suppress("UNCHECKED_CAST")
fun <T> Any?.recoverResult(uCont: Continuation<T>): Result<T> =
    if (this is CompletedExceptionally) {
        Result.failure(this.cause)
    } else {
        // Anything else is cast unchecked; with erased T, a mismatched type surfaces later at its
        // use.
        Result.success(this as T)
    }
