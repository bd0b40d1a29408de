/*
 * Single-method contract that supplies an int on request.
 */
package unnamed;

public interface NumberProvider {
    int getNumber();
}
