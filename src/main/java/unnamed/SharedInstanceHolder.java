/*
 * Holds one shared instance; the private constructor allows no others.
 */
package unnamed;

public final class SharedInstanceHolder {

  public static final SharedInstanceHolder INSTANCE = new SharedInstanceHolder();

  private SharedInstanceHolder() {
  }
}
