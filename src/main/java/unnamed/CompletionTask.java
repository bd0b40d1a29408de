/*
 * Runnable that runs a subclass's execute step and passes any thrown Exception to an optional
 * TaskCompletionSource. When no source is attached, a failure is dropped.
 */
package unnamed;

public abstract class CompletionTask implements Runnable {

    @Nullable2
    private final TaskCompletionSource callback;

    //default constructor
    CompletionTask() {
        this.callback = null;
    }

    public CompletionTask(@Nullable2 TaskCompletionSource callback) {
        this.callback = callback;
    }

    /**
     * Final so subclasses cannot bypass the catch; only Exception is caught, so an Error still
     * propagates.
     */
    @Override
    public final void run() {
        try {
            execute();
        } catch (Exception e) {
            fail(e);
        }
    }

    protected abstract void execute();

    @Nullable2
    final TaskCompletionSource getCompletionSource() {
        return callback;
    }

    public final void fail(Exception e) {
        if (callback != null) {
            callback.trySetException(e);
        }
    }
}
