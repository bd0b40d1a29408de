package unnamed;

/**
 * A {@link Source} that can be connected explicitly with {@link #connect(Consumer)},
 * automatically with {@link #autoConnect()}, or through {@link #refCount()}.
 * @param <T> the value type
 */
public abstract class ConnectableSource<T> extends Source<T> {
    /** Connects and calls the consumer with the subscription of the connection. */
    public abstract void connect(Consumer<? super Subscription> onConnect);

    /**
     * Same as {@code autoConnect(1)}.
     *
     * @return a source that connects to this {@code ConnectableSource} once one subscriber is present
     */
    @MayReturnNull
    public Source<T> autoConnect() {
        return autoConnect(1);
    }

    /**
     * Connects and returns the {@link Subscription} handed to the callback of {@link #connect(Consumer)}.
     * <p>
     * Returns {@code null} if the callback has not been called by the time {@link #connect(Consumer)} returns.
     *
     * @return the {@code Subscription}, or {@code null}
     */
    public final Subscription connect() {
        // The one-element array lets the anonymous callback store a value this method can still
        // read after connect returns; it stays null if the callback runs later or never.
        final Subscription[] out = new Subscription[1];
        connect(new Consumer<Subscription>() {
            @Override
            public void call(Subscription t) {
                out[0] = t;
            }
        });
        return out[0];
    }

    /**
     * Same as {@link #autoConnect(int, Consumer)} with a callback that does nothing.
     *
     * @param numberOfSubscribers
     *            the number of subscribers to await before calling connect on the {@code ConnectableSource}
     *            ; non-positive value indicates an immediate connection
     * @return a source that connects to this {@code ConnectableSource} once the given number of
     *         subscribers is present
     */
    @MayReturnNull
    public Source<T> autoConnect(int numberOfSubscribers) {
        return autoConnect(numberOfSubscribers, Actions.empty());
    }

    /**
     * Returns a {@link Source} that connects to this {@code ConnectableSource} once the given number
     * of subscribers is present and passes the connection's subscription to {@code onConnect}.
     * <p>
     * A non-positive {@code numberOfSubscribers} connects immediately and returns this source.
     *
     * @param numberOfSubscribers
     *            the number of subscribers to await before calling connect on the {@code ConnectableSource}
     *            ; non-positive value indicates an immediate connection
     * @param onConnect
     *            the callback which will receive the subscription representing the connection
     * @return this source, or a new source which connects to this {@code ConnectableSource} when the
     *         specified number of subscribers is present
     */
    @MayReturnNull
    public Source<T> autoConnect(int numberOfSubscribers, Consumer<? super Subscription> onConnect) {
        // Zero or a negative count connects at once and returns this source itself rather than a
        // wrapper, so every later subscriber joins a connection that is already running.
        if (numberOfSubscribers <= 0) {
            connect(onConnect);
            return this;
        }
        // For a positive count, the returned source connects this one once the given number of
        // subscribers is present.
        return Source.create(new AutoConnect(this, numberOfSubscribers, onConnect));
    }

    /**
     * Returns a {@link Source} that shares a reference-counted connection to this {@link ConnectableSource}.
     */
    public Source<T> refCount() {
        // Each call wraps this source in a new RefCount, so separate calls give separate sources.
        return Source.create(new RefCount(this));
    }

    protected ConnectableSource(Source.OnSubscribe<T> onSubscribe) {
        super(onSubscribe);
    }
}
