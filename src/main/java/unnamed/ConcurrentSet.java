/*
 * Set wrapper that passes the given set to its concurrent base class and also keeps its own
 * reference to it.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;

public final class ConcurrentSet<E> extends AbstractConcurrentSet<E> implements Set<E>, SetMarker {
    @NotNull
    private Set<E> set;

    public ConcurrentSet(@NotNull Set<E> set) {
        super((Collection)set);
        Intrinsics.checkNotNullParameter(set, "set");
        this.set = set;
    }

    @NotNull
    public final Set<E> getSet$stately_concurrent_collections() {
        return this.set;
    }

    /**
     * Replaces only this class's reference; this method does not touch the collection handed to
     * the super constructor.
     */
    public final void setSet$stately_concurrent_collections(@NotNull Set<E> set) {
        Intrinsics.checkNotNullParameter(set, "<set-?>");
        this.set = set;
    }
}
