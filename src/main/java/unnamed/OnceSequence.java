package unnamed;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class OnceSequence<T> implements rkd<T> {
    @y3a
    private final AtomicReference<rkd<T>> sequenceRef;

    @SuppressWarnings("unchecked")
    public OnceSequence(@y3a rkd<? extends T> sequence) {
        ms6.checkNotNullParameter(sequence, "sequence");
        this.sequenceRef = new AtomicReference<>((rkd<T>) sequence);
    }

    @Override
    @y3a
    public Iterator<T> iterator() {
        // The atomic swap to null lets exactly one caller, even across threads, obtain the
        // iterator. Every later call throws.
        rkd<T> sequence = this.sequenceRef.getAndSet(null);
        if (sequence != null) {
            return sequence.iterator();
        } else {
            throw new IllegalStateException("This sequence can be consumed only once.");
        }
    }
}
