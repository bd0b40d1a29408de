/*
 * Waits to build the Observable until a subscriber arrives. call runs the factory once per
 * subscription and subscribes a wrapped subscriber to the result. If the factory throws, the error
 * goes to FatalExceptions.throwOrReport and nothing is subscribed.
 */
package unnamed;

public final class ObservableDefer<T> implements Observable.OnSubscribe<T> {
    final Func0<? extends Observable<? extends T>> observableFactory;

    @Override
    public void call(Subscriber<? super T> s) {
        Observable<? extends T> o;
        try {
            // Running the factory here, rather than in the constructor, gives each subscriber its
            // own freshly built Observable.
            o = observableFactory.call();
        } catch (Throwable ex) {
            FatalExceptions.throwOrReport(ex, s);
            // Returning here keeps the subscriber from also being subscribed after the factory has
            // failed.
            return;
        }
        o.unsafeSubscribe(Subscribers.wrap(s));
    }

    public ObservableDefer(Func0<? extends Observable<? extends T>> observableFactory) {
        this.observableFactory = observableFactory;
    }
}
