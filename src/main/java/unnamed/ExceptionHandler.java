package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * A Handler interface for thrown exceptions.
 */
public interface ExceptionHandler extends CoroutineContext.Element {

    /**
     * The single shared key under which a handler is stored in, and looked up from, a
     * CoroutineContext.
     */
    @NotNull
    Companion Key = Companion.$$INSTANCE;

    /**
     * Constant [Key] is used to identify internally [ExceptionHandler] instances
     * in a [CoroutineContext].
     */
    public static final class Companion implements CoroutineContext.Key<ExceptionHandler> {

        // instance
        static final Companion $$INSTANCE = new Companion();

        // private constructor
        private Companion() {
        }
    }

    /**
     * Handles thrown exceptions.
     */
    public void handleException(@NotNull CoroutineContext context, @NotNull Throwable exception);

    /**
     * Static methods of the [ExceptionHandler] interface.
     */
    public static final class DefaultImpls {

        /**
         * Returns the element with the given [key] from this context or `null`.
         */
        @Nullable
        public static <E extends CoroutineContext.Element> E get(@NotNull ExceptionHandler $this, @NotNull CoroutineContext.Key<E> key) {
            // Returns this handler only when key equals Key. Any other key gives null.
            return CoroutineContext.Element.DefaultImpls.get($this, key);
        }

        /**
         * Accumulates entries of this context starting with [initial] value and applying [operation]
         * from left to right to current accumulator value and each element of this context.
         */
        public static <R> R fold(@NotNull ExceptionHandler $this, R initial, @NotNull Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
            // With one element, operation runs exactly once, as operation(initial, this).
            return CoroutineContext.Element.DefaultImpls.fold($this, initial, operation);
        }

        /**
         * Returns a context containing elements from this context and elements from  other [context].
         * The elements from this context with the same key as in the other one are dropped.
         */
        @NotNull
        public static CoroutineContext plus(@NotNull ExceptionHandler $this, @NotNull CoroutineContext context) {
            // Adding a context that already holds a handler under Key keeps that one and drops
            // this one.
            return CoroutineContext.Element.DefaultImpls.plus($this, context);
        }

        /**
         * Returns a context containing elements from this context without the element with the given [key].
         */
        @NotNull
        public static CoroutineContext minusKey(@NotNull ExceptionHandler $this, @NotNull CoroutineContext.Key<?> key) {
            // Gives an empty context when key is Key. Otherwise it returns this handler unchanged.
            return CoroutineContext.Element.DefaultImpls.minusKey($this, key);
        }
    }
}
