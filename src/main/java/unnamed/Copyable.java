/*
 * Declares a typed copy() alongside the platform Cloneable marker.
 */
package unnamed;

public interface Copyable extends CloneableModel, Cloneable {
    Copyable copy();
}
