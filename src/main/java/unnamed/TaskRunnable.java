/*
 * Runnable whose run calls the subclass's execute and sends any thrown Exception to fail. fail
 * passes it to the optional CompletionSource through trySetException and does nothing when no
 * source was given.
 */
package unnamed;

public abstract class TaskRunnable implements Runnable {
    @Nullable2
    private final CompletionSource completionSource;
    
    TaskRunnable() {
        this.completionSource = null;
    }

    public TaskRunnable(@Nullable2 CompletionSource completionSource) {
        this.completionSource = completionSource;
    }

    protected abstract void execute();

    @Override
    public final void run() {
        try {
            execute();
        } catch (Exception e) {
            fail(e);
        }
    }

    @Nullable2
    final CompletionSource getCompletionSource() {
        return completionSource;
    }

    public final void fail(Exception exception) {
        CompletionSource completionSource = this.completionSource;
        if (completionSource != null) {
            completionSource.trySetException(exception);
        }
    }
}
