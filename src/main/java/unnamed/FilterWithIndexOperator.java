/*
 * An operator that forwards items downstream while a predicate, given each item and its zero-based
 * index, holds, and completes the stream at the first item that fails. Each subscription gets its
 * own wrapping subscriber with its own counter and done flag. For example, with the predicate
 * index < 2 and items a, b, c, downstream sees a and b and then completion when c gets index 2.
 */
package unnamed;

/**
 * Passes on items while the predicate, given each item and its index, returns {@code true};
 * completes at the first item for which it returns {@code false}.
 *
 * @param <T>
 *            the type of the sequence
 */
public final class FilterWithIndexOperator<T> implements e9a.c<T, T> {

    final IndexedPredicate<? super T, ? super Integer, Boolean> predicate;

    /**
     * Adapts a predicate that ignores the index; the index is passed but dropped.
     */
    public FilterWithIndexOperator(final Predicate<? super T, Boolean> underlying) {
        this(new IndexedPredicate<T, Integer, Boolean>() {
            @Override
            public Boolean call(T o1, Integer o2) {
                return underlying.call(o1);
            }
        });
    }

    public FilterWithIndexOperator(IndexedPredicate<? super T, ? super Integer, Boolean> predicate) {
        this.predicate = predicate;
    }

    @Override
    public xre<? super T> call(final xre<? super T> subscriber) {
        xre<T> s = new xre<T>(subscriber, false) {
            // Post-incremented in onNext, so the first item is tested with index 0.
            private int counter = 0;
            // Set once this subscriber has ended the stream, so later completion or error signals
            // from upstream are not passed on twice.
            private boolean done = false;

            @Override
            public void onCompleted() {
                if (!done) {
                    subscriber.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!done) {
                    subscriber.onError(e);
                }
            }

            @Override
            public void onNext(T value) {
                boolean result;
                try {
                    result = predicate.call(value, counter++);
                } catch (Throwable e) {
                    done = true;
                    FatalExceptions.throwOrReport(e, subscriber, value);
                    unsubscribe();
                    return;
                }
                if (result) {
                    subscriber.onNext(value);
                } else {
                    done = true;
                    subscriber.onCompleted();
                    unsubscribe();
                }
            }

        };
        // The wrapper is added to the downstream subscriber before it is returned.
        subscriber.add(s);
        return s;
    }

}
