/*
 * Empty interface that only carries the p2a and MarkerAnnotation annotations.
 */
package unnamed;

@p2a
@MarkerAnnotation
interface MarkerInterface {
}
