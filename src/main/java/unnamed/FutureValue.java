/*
 * Abstract pending task whose result can be read with get and whose completion is checked with
 * isDone.
 */
package unnamed;

public abstract class FutureValue<R extends Result2> extends PendingTask<R> {
    @NonNull
    public abstract R get();

    public abstract boolean isDone();
}
