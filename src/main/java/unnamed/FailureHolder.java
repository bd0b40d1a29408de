package unnamed;

/**
 * Supplies the {@link Throwable} behind a failure.
 */
public abstract class FailureHolder {
  protected FailureHolder() {}

  /**
   * Each subclass decides which Throwable stands for its failure.
   */
  protected abstract Throwable getFailure();
}
