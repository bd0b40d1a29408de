/*
 * A computation that can also report whether a given state is already computed.
 */
package unnamed;

public interface ComputedResultChecker<P, R> extends Computation<P, R> {

    boolean isComputed(P state);
}
