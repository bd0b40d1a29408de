package unnamed;

/**
 * A one-argument function whose return type R is also the type argument given to kotlin.Function.
 */
public interface UnaryFunction<P1, R> extends kotlin.Function<R> {
    R invoke(P1 p1);
}
