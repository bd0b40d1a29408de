/*
 * Abstract base that gives read-only sets equality and hashing that follow the Set contract.
 * Subclasses need a working iterator, because the default one throws and hashCode iterates over
 * the set.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import kotlin.collections.AbstractCollection;

/**
 * A set that does not support adding and removing elements.
 */
@SinceKotlin(version = "1.1")
public abstract class ReadOnlySet<E> extends AbstractCollection<E> implements Set<E>, MappedCollectionMarker {
    @NotNull
    public static final Companion Companion = new Companion(null);

    protected ReadOnlySet() {
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Set)) {
            return false;
        }
        return Companion.setEquals$kotlin_stdlib(this, (Set<?>) other);
    }

    @Override
    public int hashCode() {
        return Companion.unorderedHashCode$kotlin_stdlib(this);
    }

    @Override
    public Iterator<E> iterator() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public static final class Companion {

        public Companion(ConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final boolean setEquals$kotlin_stdlib(@NotNull Set<?> c, @NotNull Set<?> other) {
            Intrinsics.checkNotNullParameter(c, "c");
            Intrinsics.checkNotNullParameter(other, "other");
            // Sets hold no duplicates, so equal sizes plus containment mean the two sets hold the
            // same elements. For example, {1,2} and {2,1} pass, while {1,2} and {1,3} fail
            // containsAll.
            if (c.size() != other.size())
                return false;
            return c.containsAll(other);
        }

        public final int unorderedHashCode$kotlin_stdlib(@NotNull Collection<?> c) {
            Intrinsics.checkNotNullParameter(c, "c");
            int hashCode = 0;
            for (Object element : c) {
                // A null element adds 0. Overflow wraps around, but the sum is the same in any
                // order, so equal sets get equal hashes.
                hashCode += element != null ? element.hashCode() : 0;
            }
            return hashCode;
        }
    }
}
