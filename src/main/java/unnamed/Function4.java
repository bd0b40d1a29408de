package unnamed;

/**
 * A function that takes four arguments.
 *
 * @param <P1> type of the 1st argument
 * @param <P2> type of the 2nd argument
 * @param <P3> type of the 3rd argument
 * @param <P4> type of the 4th argument
 * @param <R> type of the result
 */
public interface Function4<P1, P2, P3, P4, R> extends Function<R> {
  /**
   * Arguments arrive in declaration order, typed P1 through P4.
   */
  R invoke(P1 p1, P2 p2, P3 p3, P4 p4);
}
