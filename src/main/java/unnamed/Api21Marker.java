/*
 * Marker interface extending TypeMarker, with no members, annotated for API 21.
 */
package unnamed;

import androidx.annotation.RequiresApi;

@RequiresApi(21)
public interface Api21Marker extends TypeMarker {
}
