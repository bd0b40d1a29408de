/*
 * Wraps a suspending block as a coroutine without starting it.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

/* Coroutine that is created lazily and only started once onStart is called. */
final class CoroutineStarterJob extends AbstractCoroutine {

    @NotNull
    private final Continuation<Unit> continuation;

    public CoroutineStarterJob(@NotNull CoroutineContext coroutineContext, @NotNull Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> function2) {
        super(coroutineContext, false);
        // The block is turned into a continuation whose receiver and completion are both this job,
        // so its result completes this coroutine.
        this.continuation = kotlin.coroutines.intrinsics.a.createCoroutineUnintercepted(function2, this, this);
    }

    @Override
    protected void onStart() {
        // Dispatches the stored continuation through the context's dispatcher, cancellably.
        CoroutineCancellable.startCoroutineCancellable(this.continuation, this);
    }
}
