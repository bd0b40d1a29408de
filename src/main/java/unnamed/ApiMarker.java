/*
 * Marker interface with no members; its meaning lies entirely in its annotations.
 */
package unnamed;

@SinceKotlin(
   version = "1.3"
)
@MarkerAnnotation
@ApiAnnotation
public interface ApiMarker {
}
