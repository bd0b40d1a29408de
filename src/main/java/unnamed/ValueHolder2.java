/*
 * Adds a single integer value getter to BaseHolder.
 */
package unnamed;

public interface ValueHolder2 extends BaseHolder {
    int getValue();
}
