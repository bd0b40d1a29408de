/*
 * Package-private final implementation of gik that declares no members of its own.
 */
package unnamed;

final class NoOpListener implements gik {
}
