package unnamed;

/**
 * A one-argument function whose return type R is also the type argument given to tj5.
 */
public interface UnaryFunction<P1, R> extends tj5<R> {
    R invoke(P1 p1);
}
