/*
 * Tests whether a char lies in the ASCII capital-letter range A to Z.
 */
package unnamed;

public final class AsciiCharacters {
    public static boolean isUpperCaseAscii(char ch) {
        return ch >= 'A' && ch <= 'Z';
    }
}
