/*
 * Declares a single method that supplies an int value on demand.
 */
package unnamed;

public interface IntProvider {
    int getValue();
}
