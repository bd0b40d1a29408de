/*
 * Base for read-only list iterators: subclasses supply traversal, while add and set are final and
 * always throw UnsupportedOperationException, so no subclass can enable mutation through them.
 */
package unnamed;

import java.util.ListIterator;

public abstract class ImmutableListIterator<E> extends ReadOnlyIterator<E> implements ListIterator<E> {
    protected ImmutableListIterator() {
    }

    @Override // java.util.ListIterator
    @Deprecated
    public final void add(E e) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.ListIterator
    @Deprecated
    public final void set(E e) {
        throw new UnsupportedOperationException();
    }
}
