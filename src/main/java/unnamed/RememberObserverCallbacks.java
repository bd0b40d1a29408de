/*
 * Callbacks for lifecycle events: forgetting and remembering targets, deactivating and releasing
 * nodes, and side effects passed as functions.
 */
package unnamed;

public interface RememberObserverCallbacks {
    void forgetting(@NotNull RememberTarget instance);

    void remembering(@NotNull RememberTarget instance);

    void deactivating(@NotNull NodeLifecycleCallback callback);

    void releasing(@NotNull NodeLifecycleCallback callback);

    void sideEffect(@NotNull Function0<Unit> effect);
}
