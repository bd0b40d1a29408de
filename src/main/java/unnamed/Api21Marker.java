package unnamed;

/**
 * Declares no members; it only tags types through TypeMarker and the annotation.
 */
@xnc(21)
public interface Api21Marker extends TypeMarker {
}
