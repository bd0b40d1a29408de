/*
 * Queue contract over ww0 entries: locked reads that may return null, release, single drop and
 * drop-all.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@l0a
public interface LockableQueue {
    @l8h
    void drop(@NotNull ww0 entry);

    @l8h
    void dropAll();

    @l8h
    @Nullable
    ww0 lockAndReadNext();

    @l8h
    void release(@NotNull ww0 entry);
}
