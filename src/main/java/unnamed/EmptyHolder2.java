/*
 * Holds no members; the private constructor blocks creating instances from outside the class.
 */
package unnamed;

public final class EmptyHolder2 {

  private EmptyHolder2() {
  }

}
