/*
 * Two distinct single-bit flags, 1 and 2, which can be OR-combined.
 */
package unnamed;

public final class Flags {
  public static final int FIRST = 1 << 0;
  public static final int SECOND = 1 << 1;

  private static final int[] VALUES =
      new int[] {
          FIRST,
          SECOND};
}
