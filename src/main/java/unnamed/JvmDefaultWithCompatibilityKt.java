/*
 * Holds one static method whose body is empty.
 */
package unnamed;

public final class JvmDefaultWithCompatibilityKt {
    public static void JvmDefaultWithCompatibility$annotations() {
    }
}
