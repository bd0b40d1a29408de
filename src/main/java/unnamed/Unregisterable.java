/*
 * Single-method contract for objects that can undo their registration.
 */
package unnamed;

public interface Unregisterable {
    void unregister();
}
