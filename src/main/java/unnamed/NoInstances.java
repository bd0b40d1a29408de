/*
 * Only a private constructor exists, so no outside code can create an instance.
 */
package unnamed;

public final class NoInstances {
    private NoInstances() {
    }
}
