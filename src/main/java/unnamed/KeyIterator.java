/*
 * Iterates the keys of a LinkedMapBuilder by wrapping a LinkedKeyIterator that starts at the map's
 * first key. hasNext and remove pass straight through to the wrapped iterator. next advances the
 * wrapped iterator and then returns the key it last visited.
 */
package unnamed;

import java.util.Iterator;

@StabilityInfo(parameters = 0)
public final class KeyIterator<K, V> implements Iterator<K>, MappedMarker {
    public static final int $stable = 8;
    @NotNull
    private final LinkedKeyIterator<K, V> internal;

    public KeyIterator(@NotNull LinkedMapBuilder<K, V> map) {
        this.internal = new LinkedKeyIterator<>(map.getFirstKey$runtime_release(), map);
    }

    @Override
    public boolean hasNext() {
        return this.internal.hasNext();
    }

    @Override
    public void remove() {
        this.internal.remove();
    }

    @Override
    public K next() {
        // The value returned by the inner next is discarded; the key is read back from
        // getLastIteratedKey after the iterator has advanced.
        this.internal.next();
        return (K) this.internal.getLastIteratedKey$runtime_release();
    }

}
