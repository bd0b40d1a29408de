/*
 * Declares getters for a cursor and its base address, plus a two-int setter.
 */
package unnamed;

public interface CursorBuffer {
    int baseAddressForCursor();

    int cursor();

    void setBaseAddress(int i, int i2);
}
