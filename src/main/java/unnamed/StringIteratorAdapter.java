/*
 * Turns each string from the wrapped iterator into a new NamedToken on demand; hasNext and
 * exhaustion follow the source directly.
 */
package unnamed;

import java.util.Iterator;

final class StringIteratorAdapter implements Iterator<NamedToken> {
    private final Iterator<String> source;

    StringIteratorAdapter(Iterator<String> it) {
        this.source = it;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.source.hasNext();
    }

    @Override // java.util.Iterator
    public final NamedToken next() {
        return new NamedToken(this.source.next());
    }
}
