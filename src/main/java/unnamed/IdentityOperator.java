/*
 * Operator that returns the downstream subscriber unchanged, shared as a single lazily created
 * instance across all type arguments.
 */
package unnamed;

public final class IdentityOperator<T> implements Observable.Operator<T, T> {

    /**
     * The JVM initializes this holder on the first instance() call, which creates the singleton
     * lazily and thread-safely.
     */
    private static final class InstanceHolder {
        static final IdentityOperator<Object> INSTANCE = new IdentityOperator<>();
    }

    @Override
    public Subscriber<? super T> call(Subscriber<? super T> subscriber) {
        return subscriber;
    }

    IdentityOperator() {
    }

    public static <T> IdentityOperator<T> instance() {
        // One instance can serve every T because call only returns its argument and holds no
        // T-typed state.
        return (IdentityOperator<T>) InstanceHolder.INSTANCE;
    }
}
