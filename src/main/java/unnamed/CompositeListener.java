/*
 * Combines Callbacks and lv2 into one type and adds no members.
 */
package unnamed;

public interface CompositeListener extends Callbacks, lv2 {
}
