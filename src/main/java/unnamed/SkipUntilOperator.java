/*
 * Operator that drops source items until another observable emits its first item, then passes
 * every later item through. A shared AtomicBoolean gate opens on the other observable's first
 * onNext, and that subscriber then unsubscribes. If the other observable completes without
 * emitting, the gate stays closed. Errors from either side go to the downstream subscriber, and
 * source completion always reaches it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SkipUntilOperator<T, U> implements Observable.Operator<T, T> {

    final Observable<U> other;

    public SkipUntilOperator(Observable<U> other) {
        this.other = other;
    }

    @Override
    public Subscriber<? super T> call(final Subscriber<? super T> child) {

        final DownstreamSubscriber downStream = new DownstreamSubscriber<T>(
                child);
        final AtomicBoolean gate = new AtomicBoolean();

        Subscriber otherSubscriber = new Subscriber<U>() {

            @Override
            public void onCompleted() {
                unsubscribe();
            }

            @Override
            public void onNext(U args) {
                gate.set(true);
                unsubscribe();
            }

            @Override
            public void onError(Throwable exception) {
                downStream.onError(exception);
                downStream.unsubscribe();
            }
        };

        // Registered on the child before subscribing, so unsubscribing the child also cancels the
        // subscription to the other observable.
        child.add(otherSubscriber);
        this.other.unsafeSubscribe(otherSubscriber);

        // Passing child to the Subscriber constructor shares its subscription list and lets this
        // subscriber take over the child's producer.
        return new Subscriber<T>(child) {

            @Override
            public void onNext(T args) {
                if (gate.get()) {
                    downStream.onNext(args);
                } else {
                    // Each dropped item is replaced by a request for one more, so skipped items do
                    // not use up what the child asked for.
                    request(1);// gate still closed: ask for the next item
                }
            }

            @Override
            public void onCompleted() {
                downStream.onCompleted();
                unsubscribe();
            }

            @Override
            public void onError(Throwable exception) {
                downStream.onError(exception);
                unsubscribe();
            }
        };
    }

}
