package unnamed;

/**
 * Remembers the id of the thread that created the instance.
 */
public final class ThreadIdentity {
    private final long threadRef = Thread.currentThread().getId();

    /**
     * True only on that same thread, though ids can be reused after a thread ends.
     */
    public final boolean same() {
        return this.threadRef == Thread.currentThread().getId();
    }
}
