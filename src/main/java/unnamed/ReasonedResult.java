package unnamed;

/**
 * Container class that holds a result value and its failure reasons.
 *
 * @param <T> type of the held result
 */

public class ReasonedResult<T> {

    /**
     * Both fields are set only in the constructor and have no setters, so they stay fixed after
     * construction.
     */
    private T result;
    private FailureReasons reasons;

    /**
     * reasons must not be null. result may be null, so a null result alone does not mean failure.
     */
    public ReasonedResult(@Nullable T result, @Nonnull FailureReasons reasons) {
        this.result = result;
        this.reasons = reasons;
    }

    /**
     * Returns a ReasonedResult with a null result and new reasons
     */
    public static ReasonedResult nullNoReasons() {
        // Returns a raw type, so assigning it to a parameterized ReasonedResult is an unchecked
        // conversion.
        return new ReasonedResult<>(null, ReasonsFactory.newInstance());
    }

    /**
     * Returns a ReasonedResult with the given result and new reasons
     */
    public static <E> ReasonedResult responseNoReasons(@Nullable E result) {
        return new ReasonedResult<>(result, ReasonsFactory.newInstance());
    }

    /**
     * Returns the failure reasons belonging to the current ReasonedResult
     *
     * @return Reasons List of reasons
     */
    @Nonnull
    public FailureReasons getReasons() {
        return reasons;
    }

    /**
     * Returns the result value of the ReasonedResult
     *
     * @return result T
     */
    @Nullable
    public T getResult() {
        return result;
    }
}
