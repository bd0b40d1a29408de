/*
 * Operator that reports each downstream request amount to a handler before passing it upstream.
 * call installs a producer on the child that first calls the handler with n and then asks the
 * parent subscriber for n more. The parent forwards every event to the child unchanged.
 */
package unnamed;

public class RequestLimitOperator<T> implements Observable.Operator<T, T> {

    final RequestHandler<Long> request;

    public RequestLimitOperator(RequestHandler<Long> request) {
        this.request = request;
    }

    @Override
    public Subscriber<? super T> call(Subscriber<? super T> child) {

        final LimitingSubscriber parent = new LimitingSubscriber(child);

        child.setProducer(new Producer() {

            @Override
            public void request(long n) {
                request.call(n);
                parent.requestMore(n);
            }

        });

        // Adding the parent to the child ties their subscriptions together, so unsubscribing the
        // child also unsubscribes the parent.
        child.add(parent);

        return parent;
    }

    private static final class LimitingSubscriber<T> extends Subscriber<T> {

        private final Subscriber<? super T> child;

        LimitingSubscriber(Subscriber<? super T> child) {
            this.child = child;
            // Starts with zero requested, so nothing flows from upstream until the child's
            // producer asks for it.
            request(0);
        }

        private void requestMore(long n) {
            request(n);
        }

        @Override
        public void onCompleted() {
            child.onCompleted();
        }

        @Override
        public void onError(Throwable e) {
            child.onError(e);
        }

        @Override
        public void onNext(T t) {
            child.onNext(t);
        }
    }
}
