/*
 * Empty final class carrying only the PublicApi and InternalApi annotations.
 */
package unnamed;

@PublicApi
@InternalApi
public final class NoOpAnnotatedMarker {
}
