package unnamed;

/**
 * Three boolean queries: whether something is active, cancelled or ready.
 */
public interface StateQuery {
    boolean isActive();

    boolean isCancelled();

    boolean isReady();
}
