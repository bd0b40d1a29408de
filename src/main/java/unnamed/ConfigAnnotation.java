/*
 * Marker annotation with no members, tagged with AnnotationMarker.
 */
package unnamed;

@AnnotationMarker
public @interface ConfigAnnotation {
}
