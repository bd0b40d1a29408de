/*
 * Object cache that also answers isComputed about its computation state.
 */
package unnamed;

public interface LazyCollection<T> extends ObjectCache<T> {
    boolean isComputed();
}
