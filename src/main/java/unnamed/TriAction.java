package unnamed;

/**
 * A functional action that takes three arguments
 * and doesn't return a result.
 */
public interface TriAction<T1, T2, T3> extends z6 {
    /**
     * Arguments arrive in declared order, and the action returns nothing.
     */
    void call(T1 t1, T2 t2, T3 t3);
}
