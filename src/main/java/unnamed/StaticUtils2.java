/*
 * Declares a class that cannot be instantiated and has no members.
 */
package unnamed;

public final class StaticUtils2 {
   private StaticUtils2() {
   }
}
