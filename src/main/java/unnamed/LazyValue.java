/*
 * A value that may be computed on demand, and whether it already was.
 */
package unnamed;

public interface LazyValue<T> {

	T getValue();

	boolean isInitialized();
}
