/*
 * Wraps a sequence so it can be iterated only once, even across threads. The first iterator() call
 * takes the wrapped sequence atomically, and every later call throws IllegalStateException.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import org.jetbrains.annotations.NotNull;

public final class OnceSequence<T> implements rkd<T> {
    @NotNull
    private final AtomicReference<rkd<T>> sequenceRef;

    @SuppressWarnings("unchecked")
    public OnceSequence(@NotNull rkd<? extends T> sequence) {
        ms6.checkNotNullParameter(sequence, "sequence");
        this.sequenceRef = new AtomicReference<>((rkd<T>) sequence);
    }

    @Override
    @NotNull
    public Iterator<T> iterator() {
        // getAndSet both claims the sequence and clears the reference in one atomic step. Two
        // racing callers therefore cannot both get an iterator.
        rkd<T> sequence = this.sequenceRef.getAndSet(null);
        if (sequence != null) {
            return sequence.iterator();
        } else {
            throw new IllegalStateException("This sequence can be consumed only once.");
        }
    }
}
