/*
 * Walks a dui from index 0 upward, reading the size through zzb and each element through zza, with
 * zzb queried again on every call.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

final class IndexedIterator implements Iterator {
    private int index;
    private final dui source;

    IndexedIterator(dui list) {
        this.source = list;
        this.index = 0;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        int i = this.index;
        dui list = this.source;
        return i < list.zzb();
    }

    @Override // java.util.Iterator
    public final Object next() {
        // Throws NoSuchElementException with the failing index instead of calling zza past the
        // current size.
        if (this.index >= this.source.zzb()) {
            throw new NoSuchElementException("Out of bounds index: " + this.index);
        }
        dui list = this.source;
        int i = this.index;
        this.index = i + 1;
        return list.zza(i);
    }
}
